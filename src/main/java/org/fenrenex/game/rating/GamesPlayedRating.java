package org.fenrenex.game.rating;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.RatingIds;

/**
 * The number of games an account has played in a variant. Starts at 0.
 */
public class GamesPlayedRating extends RatingDescriptor
{

    public GamesPlayedRating(GameVariant variant, int index)
    {
        super(RatingIds.toRatingId(variant.getId(), index), 0, 0);
    }
}
