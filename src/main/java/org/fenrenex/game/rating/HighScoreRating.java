package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.RatingIds;

/**
 * An account's high score in a variant.
 * It starts at the given initial value and Wilson score, in whole units.
 */
public class HighScoreRating extends RatingDescriptor
{

    public HighScoreRating(GameVariant variant, int index, int initialValue, int initialWilsonScore)
    {
        super(RatingIds.toRatingId(variant.getId(), index), initialValue * 1000000L,
            initialWilsonScore * 1000000L);
    }
}
