/*
 * Stores arbitrary objects under string keys in a HashMap, wrapping each value in an entry that
 * records when it was created or last read. All five cache operations (put, get, remove, size,
 * cleanup) lock on the map itself, so callers on different threads see one consistent map. Entries
 * never expire on their own. A put overwrites, remove and cleanup drop entries, and get stamps the
 * access time before returning the stored value or the caller's default.
 */
package com.dorvinia.squeak.common.base.utils;

import java.util.HashMap;

public class MvpInMemoryCache {
    private final HashMap<String, MvpCacheObject> mvpCacheMap = new HashMap<>();

    /**
     * 添加到内存缓存.
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        synchronized (mvpCacheMap) {
            // A duplicate key replaces the earlier entry outright, and the new entry's access time
            // starts at now.
            MvpCacheObject cacheObject = new MvpCacheObject(value);
            mvpCacheMap.put(key, cacheObject);
        }
    }

    /**
     * 通过key获取.
     *
     * @param key
     * @param defaultObject
     */
    public <T1> T1 get(String key, T1 defaultObject) {
        synchronized (mvpCacheMap) {
            MvpCacheObject cacheObject = mvpCacheMap.get(key);
            if (cacheObject != null) {
                // The timestamp is refreshed on every hit, even when the stored value is null.
                cacheObject.lastAccessed = System.currentTimeMillis();
                // A stored null falls through to the default: put("k", null) followed by get("k",
                // 5) returns 5, the same as a missing key.
                if (cacheObject.value != null) {
                    try {
                        defaultObject = (T1) cacheObject.value;
                    } catch (ClassCastException e) {
                        // 类型错误
                    }
                }
            }
            return defaultObject;
        }
    }

    /**
     * 根据key删除.
     *
     * @param key
     */
    public void remove(String key) {
        synchronized (mvpCacheMap) {
            mvpCacheMap.remove(key);
        }
    }

    /**
     * 获取多少个对象.
     *
     * @return 个数
     */
    public int size() {
        synchronized (mvpCacheMap) {
            return mvpCacheMap.size();
        }
    }

    /**
     * 清空缓存.
     */
    public void cleanup() {
        synchronized (mvpCacheMap) {
            mvpCacheMap.clear();
        }
    }

    /**
     * 自定义对象.
     * <p>
     * 增加一个访问时间
     */
    protected class MvpCacheObject {
        /**
         * Set when the entry is built in put and overwritten by each get of its key.
         */
        private long lastAccessed = System.currentTimeMillis();

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        private Object value;

        private MvpCacheObject(Object value) {
            this.value = value;
        }

        public long getLastAccessed() {
            return lastAccessed;
        }

        public void setLastAccessed(long lastAccessed) {
            this.lastAccessed = lastAccessed;
        }

    }
}
