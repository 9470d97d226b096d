package org.fenrenex.game.rating;

import java.util.Map;

import org.fenrenex.user.account.AccountInfo;

/**
 * Holds the ratings of accounts, by time stamp (rating period) and rating id.
 */
public interface RatingStore
{

    /**
     * Returns the account's ratings by rating id; createNew creates the missing ones the time
     * stamp's descriptors name.
     */
    Map<Long, Rating> getRatings(long timeStamp, AccountInfo account, boolean createNew);

    /**
     * Returns the account's games counts by rating id.
     */
    Map<Long, Integer> getCounts(long timeStamp, AccountInfo account);

    Iterable<Long> getTimeStamps();

    /**
     * Returns the account's overall rating in whole units, 0 when there is none.
     */
    int getRatingValue(long timeStamp, AccountInfo account);
}
