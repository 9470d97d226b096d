package org.fenrenex.util;

import java.io.Serializable;
import java.util.Random;

/**
 * A seeded source of random numbers: one seed gives one sequence.
 */
public class RandomGenerator implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Random random;

    public RandomGenerator(long seed) {
        random = new Random(seed);
    }

    /**
     * Returns a number from 0 to n - 1.
     */
    public int nextInt(int n) {
        return random.nextInt(n);
    }

    /**
     * Returns a number from low to high, both included.
     */
    public int nextInt(int low, int high) {
        return low + random.nextInt(high - low + 1);
    }
}
