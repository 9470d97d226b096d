package org.fenrenex.game.rating;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A rating store that keeps the descriptors its caller hands it, per time stamp.
 */
public abstract class AbstractRatingStore implements RatingStore
{

    private final Map<Long, List<RatingDescriptor>> descriptors =
        new LinkedHashMap<Long, List<RatingDescriptor>>();

    public void setDescriptors(long timeStamp, List<RatingDescriptor> list)
    {
        descriptors.put(timeStamp, list);
    }

    public Iterable<RatingDescriptor> getDescriptors(long timeStamp)
    {
        List<RatingDescriptor> list = descriptors.get(timeStamp);
        return list == null ? Collections.<RatingDescriptor> emptyList() : list;
    }

    @Override
    public Iterable<Long> getTimeStamps()
    {
        return descriptors.keySet();
    }

    /**
     * Forgets the stored ratings. The descriptors stay; this class stores no ratings.
     */
    public void reset()
    {
    }

    /**
     * Takes in an account's ratings for one time stamp, loaded from elsewhere.
     */
    protected abstract void load(int gameId, long time, Collection<Rating> ratings);
}
