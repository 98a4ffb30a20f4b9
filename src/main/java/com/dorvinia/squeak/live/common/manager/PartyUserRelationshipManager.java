/*
 * Holds one shared instance with a two-entry LRU cache that maps a long key to an inner LRU cache
 * of long-to-integer values. No method in this class reads or writes that cache.
 */
package com.dorvinia.squeak.live.common.manager;

import androidx.collection.LruCache;

public class PartyUserRelationshipManager {
    private static PartyUserRelationshipManager INSTANCE = new PartyUserRelationshipManager();
    private final int MAX_CACHE_NUM = 2;

    private LruCache<Long, LruCache<Long, Integer>> liveUsers = new LruCache<>(MAX_CACHE_NUM);

    public static PartyUserRelationshipManager getInstance() {
        return INSTANCE;
    }
}
