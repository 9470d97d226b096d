package org.fenrenex.game.rating;

import java.io.Serializable;

/**
 * The scores of the seats in one contest.
 */
public interface ContestResult extends Serializable
{

    long getScore(int player);

    /**
     * The outcome of seat self against the other seats; opponentResult holds their scores, and is
     * this result or another one of the same contest that breaks ties.
     */
    Outcome getOutcome(ContestResult opponentResult, int self);
}
