package org.fenrenex.game.lifecycle;

/**
 * How many times each stage has been entered within its parent.
 */
public interface Counters
{

    int getMatchCount();

    void setMatchCount(int count);

    int getGameCount();

    void setGameCount(int count);

    int getRoundCount();

    void setRoundCount(int count);

    int getTurnCount();

    void setTurnCount(int count);

    int getMoveCount();

    void setMoveCount(int count);
}
