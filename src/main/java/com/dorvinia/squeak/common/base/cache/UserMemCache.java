/*
 * Keeps User objects in a least-recently-used cache shared by the whole process, keyed by user id
 * and capped at 1000 entries; once the cache is full, adding another entry evicts the one used
 * longest ago. The static methods do the work. The MemCache methods on the single INSTANCE only
 * turn the key into a long and delegate to them, so both paths share one cache. Each public method
 * is wrapped in BlockTracer2 enter and exit calls, each with its own number.
 */
package com.dorvinia.squeak.common.base.cache;

import android.util.LruCache;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.db.User;

import org.jetbrains.annotations.Nullable;

/**
 * 当前类注释:用户缓存
 */
public final class UserMemCache implements MemCache {
    private static LruCache<Long, User> lruCache = new LruCache<>(1000);
    private static final int CACHE_SIZE = 1000;
    public static final UserMemCache INSTANCE = new UserMemCache();

    private UserMemCache() {
    }

    /**
     * A null user removes any cached entry for that id instead of storing null.
     */
    public static void putUser(long userId, @Nullable User user) {
        BlockTracer2.enter(34434);
        if (user == null) {
            removeUser(userId);
        } else if (lruCache != null) {
            lruCache.put(userId, user);
        }
        BlockTracer2.exit(34434);
    }

    public static void removeUser(long userId) {
        BlockTracer2.enter(34438);
        if (lruCache != null) {
            lruCache.remove(userId);
        }
        BlockTracer2.exit(34438);
    }

    @Nullable
    public static User getUser(long userId) {
        BlockTracer2.enter(34443);
        // Returns null both for an id that was never cached and for one that has been evicted.
        User user = lruCache != null ? lruCache.get(userId) : null;
        BlockTracer2.exit(34443);
        return user;
    }

    @Override
    public Object get(Object key) {
        BlockTracer2.enter(34445);
        // The key must be a Number, such as an Integer or a Long; any other type throws
        // ClassCastException.
        Object user = getUser(((Number) key).longValue());
        BlockTracer2.exit(34445);
        return user;
    }

    @Override
    public void refresh(Object key, Object value) {
        BlockTracer2.enter(34436);
        // The value must be a User or null, and null removes the entry.
        putUser(((Number) key).longValue(), (User) value);
        BlockTracer2.exit(34436);
    }

    @Override
    public void remove(Object key) {
        BlockTracer2.enter(34441);
        removeUser(((Number) key).longValue());
        BlockTracer2.exit(34441);
    }
}
