package org.fenrenex.game.rating;

/**
 * Scores per seat, where the higher score wins. Ties are broken by the scores of opponentResult,
 * then by seat order.
 */
public abstract class BasicContestResult implements ContestResult
{
    private static final long serialVersionUID = 1L;

    private long[] scores;

    public BasicContestResult(int playerCount)
    {
        scores = new long[playerCount];
    }

    /** serialization constructor */
    public BasicContestResult()
    {
    }

    public void setScore(int player, long score)
    {
        scores[player] = score;
    }

    @Override
    public long getScore(int player)
    {
        return scores[player];
    }

    /**
     * WIN when self scores more than every other seat, TIE when no one scores more.
     */
    public Outcome getBasicOutcome(ContestResult opponentResult, int self)
    {
        long best = Long.MIN_VALUE;
        for (int i = 0; i < scores.length; i++)
            if (i != self)
                best = Math.max(best, scores[i]);
        return compare(scores[self], best);
    }

    /**
     * Compares the scores in opponentResult of self and of the seats that tie with it here.
     */
    public Outcome getTieBreakOutcome(ContestResult opponentResult, int self)
    {
        long best = Long.MIN_VALUE;
        for (int i = 0; i < scores.length; i++)
            if (i != self && scores[i] == scores[self])
                best = Math.max(best, opponentResult.getScore(i));
        return compare(opponentResult.getScore(self), best);
    }

    /**
     * The first of the seats that tie here wins.
     */
    public Outcome getFinalTieBreakOutcome(ContestResult opponentResult, int self)
    {
        for (int i = 0; i < self; i++)
            if (scores[i] == scores[self])
                return Outcome.LOSS;
        return Outcome.WIN;
    }

    private static Outcome compare(long score, long best)
    {
        return score > best ? Outcome.WIN : score < best ? Outcome.LOSS : Outcome.TIE;
    }
}
