/*
 * An in-memory rating store that keeps, per game id, a map from rating id to Rating and a separate
 * map from rating id to games played. ratingsFor and countsFor create these maps lazily, and the
 * live maps are returned directly, so callers see and can change cached state. Local Rating ids
 * come from nextRatingId, which storeRating raises past each id it stores. importRatings replaces
 * the whole cache with another store's values.
 */
package org.fenrenex.gamestore.client;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.fenrenex.game.RatingIds;
import org.fenrenex.game.rating.AbstractRatingStore;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.rating.RatingStore;
import org.fenrenex.user.account.AccountInfo;

public class RatingCache extends AbstractRatingStore {
    private int nextRatingId = 1;

    private boolean enabled;

    private final Map<Integer, Map<Long, Rating>> ratingsByGame;

    /**
     * Games-played counts per game and rating id; a rating may exist with no count entry.
     */
    private final Map<Integer, Map<Long, Integer>> countsByGame;


    public RatingCache(boolean enabled) {
        this.enabled = enabled;
        ratingsByGame = new HashMap<Integer, Map<Long, Rating>>();
        countsByGame = new HashMap<Integer, Map<Long, Integer>>();
    }

    /**
     * Creates and registers an empty map on first use, so the returned map is always the one held
     * in ratingsByGame.
     */
    protected Map<Long, Rating> ratingsFor(int gameId) {
        Map<Long, Rating> result = ratingsByGame.get(gameId);
        if (result == null) {
            result = new HashMap<Long, Rating>();
            ratingsByGame.put(gameId, result);
        }

        return result;
    }

    protected Map<Long, Integer> countsFor(int gameId) {
        Map<Long, Integer> result = countsByGame.get(gameId);
        if (result == null) {
            result = new HashMap<Long, Integer>();
            countsByGame.put(gameId, result);
        }

        return result;
    }

    @Override
    protected void load(int gameId, long time, Collection<Rating> ratings) {
        Map<Long, Rating> map = ratingsFor(gameId);
        for (Rating rating : ratings) {
            assert rating.getGameId() == gameId;
            map.put(rating.getRatingId(), rating);
        }
    }

    /**
     * @see org.fenrenex.game.rating.RatingStore#getRatings(long,
     *      org.fenrenex.user.account.AccountInfo, boolean)
     */
    @Override
    public Map<Long, Rating> getRatings(long timeStamp, AccountInfo account, boolean createNew) {
        return getRatingsFor(timeStamp, account.getGameId(), createNew);
    }

    /**
     * Returns the applicable ratings, creating missing ones if requested.
     */
    private Map<Long, Rating> getRatingsFor(long timeStamp, int gameId, boolean createNew) {
        // Returns the live map, so ratings created in the loop appear in it, because createRating
        // stores into this same map through storeRating. Without createNew, missing ratings stay
        // absent.
        Map<Long, Rating> ratings = ratingsFor(gameId);

        for (RatingDescriptor desc : getDescriptors(timeStamp)) {
            Rating rating = ratings.get(desc.getId());
            if (rating == null && createNew) {
                createRating(gameId, desc);
            }
        }

        return ratings;
    }

    private Rating createRating(int gameId, RatingDescriptor desc) {
        long ratingId = desc.getId();
        long initialValue = desc.getInitialValue();
        long wilsonScore = desc.getInitialWilsonScore();
        Rating result = new Rating(nextRatingId++, gameId, ratingId);
        result.setValue(initialValue);
        result.setWilsonScore(wilsonScore);
        storeRating(result);

        return result;
    }

    protected void storeRating(Rating rating) {
        Map<Long, Rating> ratings = ratingsFor(rating.getGameId());
        ratings.put(rating.getRatingId(), rating);
        // Keeps nextRatingId ahead of stored ids: storing a Rating with id 12 while next is 5
        // raises it to 13.
        nextRatingId = Math.max(rating.getId() + 1, nextRatingId);
    }

    public void updateRating(int gameId, RatingDescriptor desc, long value, long wilsonScore, int games) {
        Map<Long, Rating> ratings = ratingsFor(gameId);

        assert desc != null;
        long ratingId = desc.getId();
        Rating rating = ratings.get(ratingId);

        if (rating == null) {
            rating = createRating(gameId, desc);
        }

        rating.setValue(value);
        rating.setWilsonScore(wilsonScore);

        Map<Long, Integer> counts = countsFor(gameId);
        // A count of zero or less removes the entry rather than storing it: games 3 stores 3, and
        // games 0 clears it.
        if (games <= 0) {
            counts.remove(ratingId);
        } else {
            counts.put(ratingId, games);
        }
    }

    /**
     * @return the set of game IDs stored
     */
    public Set<Integer> getGameIds() {
        // This is the HashMap's key-set view, so changes to the cache show through it, and
        // removing a key drops that game's ratings.
        return ratingsByGame.keySet();
    }

    @Override
    public void reset() {
        ratingsByGame.clear();
        countsByGame.clear();
        // Clears only the two maps here before the superclass reset; nextRatingId keeps its value.
        super.reset();
    }

    @Override
    public Map<Long, Integer> getCounts(long timeStamp, AccountInfo account) {
        return countsFor(account.getGameId());
    }

    /**
     * Imports all rating information from the given store.
     */
    public void importRatings(RatingStore source, AccountInfo accountInfo) {
        // Clears every game's ratings and counts first, so afterwards only the source's data for
        // this account's game remains.
        reset();

        int gameId = accountInfo.getGameId();
        for (long timeStamp : source.getTimeStamps()) {
            Map<Long, Rating> target = ratingsFor(gameId);
            Map<Long, Rating> ratings = source.getRatings(timeStamp, accountInfo, false /* create new */);
            Map<Long, Integer> counts = source.getCounts(timeStamp, accountInfo);
            Map<Long, Integer> targetCounts = countsFor(gameId);

            for (Map.Entry<Long, Rating> entry : ratings.entrySet()) {
                long ratingId = entry.getKey();

                Rating sourceRating = entry.getValue();
                Rating targetRating = target.get(ratingId);
                if (targetRating == null) {
                    // Target ratings get fresh local ids from nextRatingId; the source Rating
                    // objects themselves are not stored.
                    targetRating = new Rating(nextRatingId++, gameId, ratingId);
                    target.put(ratingId, targetRating);
                }

                targetRating.setValue(sourceRating.getValue());
                targetRating.setWilsonScore(sourceRating.getWilsonScore());

                Integer count = counts.get(ratingId);
                // A missing source count removes any count already copied for this rating id from
                // an earlier timestamp.
                if (count == null) {
                    targetCounts.remove(ratingId);
                } else {
                    targetCounts.put(ratingId, count);
                }
            }
        }
    }

    @Override
    public int getRatingValue(long timeStamp, AccountInfo accountInfo) {
        int result = 0;

        // Uses get rather than ratingsFor, so a lookup never creates an empty map for the game.
        Map<Long, Rating> ratings = ratingsByGame.get(accountInfo.getGameId());
        if (ratings == null) {
            return result;
        }

        long ratingId = RatingIds.toRatingId(timeStamp, 999);
        Rating rating = ratings.get(ratingId);

        // Converts the stored value by dividing by 1,000,000 and truncating, so 1,523,400,000
        // gives 1523; a missing rating gives 0.
        return rating == null ? 0 : (int) (rating.getValue() / 1000000L);
    }


}
