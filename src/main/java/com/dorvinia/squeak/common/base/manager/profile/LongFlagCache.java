/*
 * Singleton that keeps a boolean flag per long id in a LongSparseArray. mark stores true, unmark
 * removes the entry, and isMarked reads false for any id without an entry; the instance is created
 * on first getInstance.
 */
package com.dorvinia.squeak.common.base.manager.profile;

import androidx.collection.LongSparseArray;

public class LongFlagCache {
    public LongSparseArray<Boolean> flags = new LongSparseArray<>();

    private static class Holder {
        private static final LongFlagCache instance = new LongFlagCache();
    }

    public static LongFlagCache getInstance() {
        return Holder.instance;
    }

    public void mark(long id) {
        flags.put(id, true);
    }

    public void clear() {
        flags.clear();
    }

    public void unmark(long id) {
        flags.remove(id);
    }

    /**
     * Absent ids default to false, so an unmarked id and one never marked read the same.
     */
    public boolean isMarked(long id) {
        return flags.get(id, false);
    }

    private LongFlagCache() {
    }

}
