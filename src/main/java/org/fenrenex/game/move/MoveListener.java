package org.fenrenex.game.move;

/**
 * Root of the visitors that moves dispatch themselves to.
 */
public interface MoveListener
{
}
