package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * What became of a move.
 */
public interface MoveResult extends Serializable
{

    MoveResult SUCCESS = new MoveSucceeded();

    boolean isSuccessful();
}
