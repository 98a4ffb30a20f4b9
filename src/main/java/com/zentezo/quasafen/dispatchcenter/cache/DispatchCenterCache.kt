/*
 * Keeps dispatch center responses per app id in an in-memory LruCache of at most MAX_CACHE_SIZE
 * entries and mirrors the whole cache as JSON into MMKV under CACHE_KEY. On construction the
 * stored JSON is thawed back, with an empty cache used when nothing is stored or parsing fails.
 * save and clean write the full cache after each change, while cleanUnknownCache changes only
 * memory until the next write.
 */
package com.zentezo.quasafen.dispatchcenter.cache

import android.os.Build
import android.util.LruCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.dispatchcenter.model.RespResources
import com.tencent.mmkv.MMKV
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences
import java.util.HashMap

/**
 * 缓存数据操作请尽量走缓存类的接口，不要直接到mmkv,LruCache，不然逻辑发生变化后牵一发动全身
 */
internal class DispatchCenterCache : IDispatchCenterCache {

    private val TAG = "QUASAFEN_DISPATCH.DispatchCenterCache"
    private var mmkv: MMKV = MmkvSharedPreferences.getSharedPreferences(ApplicationUtils.context)
    private val CACHE_KEY: String = "dispatch_center_v2"
    private val MAX_CACHE_SIZE = 20
    /**
     * Declared after mmkv, CACHE_KEY and MAX_CACHE_SIZE because thawCache reads them during
     * initialisation; moving this line above them would run thawCache before they are set.
     */
    private var lruCache: LruCache<String, RespResources> = thawCache() ?: LruCache(MAX_CACHE_SIZE)

    override fun save(newResources: RespResources, appId: String): Boolean {
        lruCache.put(appId, newResources)
        return persistCache(lruCache)
    }

    override fun getResources(appId: String): RespResources? {
        return try {
            // Gives null when the app id has no entry.
            lruCache.get(appId)
        } catch (e: RuntimeException) {
            return null
        }
    }

    override fun clean(): Boolean {
        try {
            lruCache = LruCache<String,RespResources>(MAX_CACHE_SIZE)
        }catch (e: Exception){
            return false
        }
        LogUtils.warn(TAG, "cleanCache() lruCache.size=${lruCache.size()}")
        // Writing the empty cache makes the next thaw start empty as well.
        return persistCache(lruCache)
    }

    /**
     * 清理未知的缓存，缓存key为"unknown"的
     */
    override fun cleanUnknownCache() {
        val newMap = HashMap<String, RespResources?>()
        // Keys come from a snapshot copy. With keys {"a", "unknown"}, only "a" is kept.
        for (key in lruCache.snapshot().keys) {
            if (key != "unknown") {
                LogUtils.debug(TAG, " the key is not unknown, will be saved! netType=" + key)
                newMap[key] = lruCache[key]
            }
        }

        // Both branches start from a fresh cache of MAX_CACHE_SIZE. Kept entries are re-inserted
        // in HashMap order, not in their earlier recency order.
        if (newMap.size == 0) {
            lruCache = LruCache<String,RespResources>(MAX_CACHE_SIZE)
        } else {
            lruCache = LruCache<String,RespResources>(MAX_CACHE_SIZE)
            for (tempKey in newMap.keys) {
                lruCache.put(tempKey, newMap[tempKey])
            }
        }
        LogUtils.info(TAG, "after cleanUnknownCache lruCache=" + Gson().toJson(lruCache))
    }

    private fun persistCache(cache: LruCache<String,RespResources>): Boolean {
        return try {
            val r = mmkv.encode(CACHE_KEY, Gson().toJson(cache))
            LogUtils.info(TAG, "persistenceCache() result=" + r)
            r
        } catch (e: Exception) {
            LogUtils.error(TAG, "persistenceCache() Exception:" + e)
            false
        }
    }

    private fun thawCache(): LruCache<String, RespResources>? {
        val decode = mmkv.decodeString(CACHE_KEY)
        LogUtils.debug(TAG, "thawCache()  decode=" + decode)
        if (decode.isNullOrEmpty()) {
            return null
        }
        return try {
            val lru = Gson().fromJson<LruCache<String, RespResources>>(decode, object : TypeToken<LruCache<String, RespResources>>() {}.type)
            resizeCache(lru)
            lru
        } catch (e: Exception) {
            LogUtils.error(TAG, "thawCache()  Exception:" + e)
            null
        }
    }

    private fun resizeCache(cache: LruCache<String, RespResources>) {
        // resize exists only from API 21 and evicts least recently used entries until at most
        // MAX_CACHE_SIZE remain. On older versions the thawed cache is used without resizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cache.resize(MAX_CACHE_SIZE)
        }
    }
}
