package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.RatingIds;

/**
 * An account's experience in a variant.
 * It starts at the given initial value and Wilson score, in whole units.
 */
public class ExperienceRating extends RatingDescriptor
{

    public ExperienceRating(GameVariant variant, int index, int initialValue, int initialWilsonScore)
    {
        super(RatingIds.toRatingId(variant.getId(), index), initialValue * 1000000L,
            initialWilsonScore * 1000000L);
    }
}
