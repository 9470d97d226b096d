package org.fenrenex.game.rating;

/**
 * A stored rating value of one account: the rating it belongs to, its value and its Wilson score.
 */
public class Rating
{

    private final int id;

    private final int gameId;

    private final long ratingId;

    private long value;

    private long wilsonScore;

    public Rating(int id, int gameId, long ratingId)
    {
        this.id = id;
        this.gameId = gameId;
        this.ratingId = ratingId;
    }

    public int getId()
    {
        return id;
    }

    /**
     * The account's id at the game store.
     */
    public int getGameId()
    {
        return gameId;
    }

    /**
     * The id of the rating's descriptor.
     */
    public long getRatingId()
    {
        return ratingId;
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        this.value = value;
    }

    public long getWilsonScore()
    {
        return wilsonScore;
    }

    public void setWilsonScore(long wilsonScore)
    {
        this.wilsonScore = wilsonScore;
    }
}
