package org.fenrenex.game.lifecycle;

/**
 * Entering or leaving a stage.
 */
public enum Transition
{
    START, END
}
