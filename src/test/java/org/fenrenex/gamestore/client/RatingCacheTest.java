/*
 * Tests RatingCache, which keeps ratings per period and account, built from the descriptors
 * registered for a period. The constructor registers a games-played rating and a points rating for
 * PERIOD. Each test then creates, updates, copies or reads ratings for account 7. Values are
 * fixed-point numbers scaled by one million.
 */
package org.fenrenex.gamestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Map;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.RatingIds;
import org.fenrenex.game.rating.GamesPlayedRating;
import org.fenrenex.game.rating.PointsRating;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.user.account.AccountInfo;
import org.junit.Test;

public class RatingCacheTest {
    /**
     * Serves both as the variant id and as the period key, so rating ids are derived from it, as
     * RatingIds.toRatingId(PERIOD, 3) shows.
     */
    private static final long PERIOD = 5L << 32;

    private final GameVariant variant = new GameVariant() {
        public long getId() {
            return PERIOD;
        }

        public int getMaxPlayers() {
            return 3;
        }
    };

    private final RatingDescriptor points = new PointsRating(variant, 1, 200, 10);

    private final RatingDescriptor overall = new PointsRating(variant, 999, 1500, 0);

    /**
     * The id 7 matches the account id passed to updateRating.
     */
    private final AccountInfo account = () -> 7;

    private final RatingCache cache = new RatingCache(true);

    public RatingCacheTest() {
        cache.setDescriptors(PERIOD, Arrays.asList(new GamesPlayedRating(variant, 3), points));
    }

    @Test
    public void createsTheDescribedRatings() {
        // With create set to false nothing is made. With true, one rating is made per registered
        // descriptor, and the games-played rating starts at 0.
        assertEquals(0, cache.getRatings(PERIOD, account, false).size());

        Map<Long, Rating> ratings = cache.getRatings(PERIOD, account, true);
        assertEquals(2, ratings.size());
        assertEquals(0, ratings.get(RatingIds.toRatingId(PERIOD, 3)).getValue());
        assertEquals(200000000L, ratings.get(points.getId()).getValue());
        assertEquals(10000000L, ratings.get(points.getId()).getWilsonScore());
    }

    @Test
    public void updatesAndImportsRatings() {
        cache.updateRating(7, points, 250000000L, 12000000L, 3);
        Rating rating = cache.getRatings(PERIOD, account, false).get(points.getId());
        assertEquals(250000000L, rating.getValue());
        assertEquals(12000000L, rating.getWilsonScore());
        assertEquals(Integer.valueOf(3), cache.getCounts(PERIOD, account).get(points.getId()));

        RatingCache copy = new RatingCache(true);
        // Importing copies both the value and the game count for the account.
        copy.importRatings(cache, account);
        assertEquals(250000000L, copy.getRatings(PERIOD, account, false).get(points.getId()).getValue());
        assertEquals(Integer.valueOf(3), copy.getCounts(PERIOD, account).get(points.getId()));

        // A count of zero removes the count entry, so the lookup returns null.
        cache.updateRating(7, points, 0, 0, 0);
        assertNull(cache.getCounts(PERIOD, account).get(points.getId()));
    }

    @Test
    public void givesTheOverallRatingOrZero() {
        assertEquals(0, cache.getRatingValue(PERIOD, account));
        // The overall rating is updated even though its descriptor was never registered. The
        // stored 1600000000 reads back as 1600, which is the scale of one million undone.
        cache.updateRating(7, overall, 1600000000L, 0, 1);
        assertEquals(1600, cache.getRatingValue(PERIOD, account));
    }
}
