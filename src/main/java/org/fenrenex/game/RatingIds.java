package org.fenrenex.game;

/**
 * Builds rating ids: a time stamp (a rating period, such as a variant's id) whose low 16 bits
 * are free, plus a per-game rating index in those bits.
 */
public final class RatingIds
{

    private RatingIds()
    {
    }

    /**
     * Returns the id of the rating with the given index (below 65536) in the given period.
     */
    public static long toRatingId(long timeStamp, int index)
    {
        return timeStamp + index;
    }
}
