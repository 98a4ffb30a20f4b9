package com.dorvinia.squeak.common.base.cache;

/**
 * A memory cache keyed by object (UserMemCache keeps users by id): read, put or replace, and drop an entry.
 */
public interface MemCache {

    Object get(Object key);

    void refresh(Object key, Object value);

    void remove(Object key);
}
