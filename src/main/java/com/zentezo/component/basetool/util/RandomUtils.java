package com.zentezo.component.basetool.util;

import java.util.concurrent.ThreadLocalRandom;

/** Random values in a range. */
public class RandomUtils {

    /**
     * A random value from start (included) to end (excluded); start itself when the range is
     * empty, and the range is taken the other way round when end is below start.
     */
    public static long randomLong(long start, long end) {
        if (start == end) {
            return start;
        }
        long low = Math.min(start, end);
        long high = Math.max(start, end);
        return ThreadLocalRandom.current().nextLong(low, high);
    }
}
