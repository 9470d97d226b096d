package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.RatingIds;

/**
 * An account's points rating in a variant.
 * It starts at the given initial value and Wilson score, in whole units.
 */
public class PointsRating extends RatingDescriptor
{

    public PointsRating(GameVariant variant, int index, int initialValue, int initialWilsonScore)
    {
        super(RatingIds.toRatingId(variant.getId(), index), initialValue * 1000000L,
            initialWilsonScore * 1000000L);
    }
}
