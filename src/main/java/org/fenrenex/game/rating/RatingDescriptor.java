package org.fenrenex.game.rating;

/**
 * The definition of one rating: its id and the value and Wilson score a new rating starts with.
 * Values are scaled by 10^6.
 */
public class RatingDescriptor
{

    private final long id;

    private final long initialValue;

    private final long initialWilsonScore;

    public RatingDescriptor(long id, long initialValue, long initialWilsonScore)
    {
        this.id = id;
        this.initialValue = initialValue;
        this.initialWilsonScore = initialWilsonScore;
    }

    /**
     * The rating id, see org.fenrenex.game.RatingIds.
     */
    public long getId()
    {
        return id;
    }

    public long getInitialValue()
    {
        return initialValue;
    }

    public long getInitialWilsonScore()
    {
        return initialWilsonScore;
    }
}
