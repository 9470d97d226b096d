package org.fenrenex.game.test;

/**
 * What a player in a session test is asked to do.
 */
public enum GameAction
{
    MOVE, RESUME, CONTINUE, END_SESSION
}
