/*
 * Stores the match, game, round, turn and move counts as plain ints with no checks, so any value a
 * caller sets, negative included, is kept as given. Being Serializable lets a model state that
 * holds it be serialized along with it.
 */
package org.fenrenex.game.lifecycle;

import java.io.Serializable;

/**
 * Plain stage counters, all starting at 0.
 */
public class StageCounterImpl implements Counters, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Each field starts at 0 by Java's default; nothing here increments or resets them.
     */
    private int matchCount;

    private int gameCount;

    private int roundCount;

    private int turnCount;

    private int moveCount;

    @Override
    public int getMatchCount()
    {
        return matchCount;
    }

    @Override
    public void setMatchCount(int count)
    {
        matchCount = count;
    }

    @Override
    public int getGameCount()
    {
        return gameCount;
    }

    @Override
    public void setGameCount(int count)
    {
        gameCount = count;
    }

    @Override
    public int getRoundCount()
    {
        return roundCount;
    }

    @Override
    public void setRoundCount(int count)
    {
        roundCount = count;
    }

    @Override
    public int getTurnCount()
    {
        return turnCount;
    }

    @Override
    public void setTurnCount(int count)
    {
        turnCount = count;
    }

    @Override
    public int getMoveCount()
    {
        return moveCount;
    }

    @Override
    public void setMoveCount(int count)
    {
        moveCount = count;
    }
}
