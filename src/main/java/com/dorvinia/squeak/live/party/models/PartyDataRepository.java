/*
 * Gives out one PartyInMemoryCache per party id from a shared singleton, creating each cache the
 * first time it is asked for and dropping it on remove. Both methods lock the instance, so
 * concurrent callers get the same cache for a key.
 */
package com.dorvinia.squeak.live.party.models;

import java.util.HashMap;

/**
 * 针对派对模式简单的存储会话内的数据，按派对id分别缓存
 */
public class PartyDataRepository {
    private HashMap<Long, PartyInMemoryCache> cacheMap = new HashMap<>();

    public static PartyDataRepository getInstance() {
        return PartyDataRepositoryInstance.INSTANCE;
    }

    private static class PartyDataRepositoryInstance {
        private static final PartyDataRepository INSTANCE
                = new PartyDataRepository();
    }

    /**
     * A key with no entry gets a new empty cache, so this never returns null.
     */
    public synchronized PartyInMemoryCache getCache(Long cacheKey) {
        if (cacheMap.get(cacheKey) == null) {
            PartyInMemoryCache cache = new PartyInMemoryCache();
            cacheMap.put(cacheKey, cache);
            return cache;
        }
        return cacheMap.get(cacheKey);
    }

    /**
     * Returns the removed cache, or null if there was none; the next getCache for that id starts
     * with an empty cache.
     */
    public synchronized PartyInMemoryCache remove(Long partyId) {
        return cacheMap.remove(partyId);
    }

}
