package org.fenrenex.game;

import org.fenrenex.game.move.MoveListener;

/**
 * The rules as the seats see them: moves validate themselves against it.
 */
public interface GameState extends MoveListener
{
}
