/*
 * Bundles a seat index, its move and the result into one serializable record that listeners and
 * move histories share. For a successful move by seat 2, toString gives "2: <move> -> SUCCESS".
 */
package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move as one seat made it, with its result.
 */
public class PlayerMove implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int playerIndex;

    private final Move move;

    private final MoveResult result;

    public PlayerMove(int playerIndex, Move move, MoveResult result)
    {
        this.playerIndex = playerIndex;
        this.move = move;
        this.result = result;
    }

    public int getPlayerIndex()
    {
        return playerIndex;
    }

    public Move getMove()
    {
        return move;
    }

    public MoveResult getResult()
    {
        return result;
    }

    public boolean isSuccess()
    {
        // Delegates to the result, so a null result throws NullPointerException here.
        return result.isSuccessful();
    }

    @Override
    public String toString()
    {
        return playerIndex + ": " + move + " -> " + result;
    }
}
