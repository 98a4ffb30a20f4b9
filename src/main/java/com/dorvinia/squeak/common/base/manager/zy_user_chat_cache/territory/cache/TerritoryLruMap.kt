package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.cache

/**
 * An in-memory cache holding at most capacity entries; when full, the entry used least recently
 * is dropped. Safe to use from several threads.
 */
class TerritoryLruMap<K, V>(private val capacity: Int) {

    private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > capacity
        }
    }

    @Synchronized
    fun getCache(key: K): V? = map[key]

    @Synchronized
    fun putCache(key: K, value: V) {
        map[key] = value
    }

    operator fun get(key: K): V? = getCache(key)

    operator fun set(key: K, value: V) = putCache(key, value)
}
