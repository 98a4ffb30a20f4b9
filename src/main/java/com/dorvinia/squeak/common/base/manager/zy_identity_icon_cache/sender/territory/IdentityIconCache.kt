/*
 * Keeps an in-memory, per-user cache of identity icon lists read from the territory icon table. It
 * holds one map entry per channel and user, plus a single slot for the "zhiya" channel. Each
 * getter needs an open session and calls switchUser first. On a miss it queries
 * TerritoryIdentityIconDao, parses the stored JSON list with Gson and caches the bean; the update
 * methods edit that cached bean in place.
 */
package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.territory

import com.google.gson.reflect.TypeToken
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconCacheBean
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.territory.icon.dao.TerritoryIdentityIconDao

class IdentityIconCache {

    private var currentUserId: String? = null

    private var zhiyaIconCache: TerritoryIdentityIconCacheBean? = null

    private val cacheByKey: HashMap<String, TerritoryIdentityIconCacheBean?> = hashMapOf()

    // Drops all cached entries when a different user is seen
    private fun switchUser(userId: String) {
        // On the first call currentUserId is null, so nothing is cleared; repeated calls with the
        // same id also keep the cache.
        val oldUserId = currentUserId
        if (oldUserId != null && oldUserId != userId) {
            clearCache()
        }
        currentUserId = userId
    }

    private fun clearCache() {
        zhiyaIconCache = null
        cacheByKey.clear()
    }

    fun getIdentityIcons(channelId: String, userId: String): TerritoryIdentityIconCacheBean? {
        // Without a session nothing is read or cached, and the caller gets null.
        if (!ZySessionDbHelper.getSession().hasSession()) return null
        switchUser(userId)
        val key = UniqueKeyUtil.instance.buildUniqueKey(channelId, userId)
        // A missing key and a stored null look the same here, so a channel with no database row is
        // queried again on every call.
        if (cacheByKey[key] == null) {
            // The query uses CurrentUserChecker's id, not the userId argument, which only shapes
            // the key and the user-switch check.
            cacheByKey[key] = TerritoryIdentityIconDao.queryIdentityIconInfo(
                channelId,
                CurrentUserChecker.instance.getCurrentUserId()
            )?.let {
                TerritoryIdentityIconCacheBean(
                    GsonUtil.instance.fromJson(
                        it.identityIcons,
                        object : TypeToken<List<IdentityIconInfoBean>?>() {}.type
                    ) as List<IdentityIconInfoBean>?,
                    it.versionNumber
                )
            }
        }
        return cacheByKey[key]
    }

    fun getZhiyaIcons(userId: String): TerritoryIdentityIconCacheBean? {
        if (!ZySessionDbHelper.getSession().hasSession()) return null
        switchUser(userId)
        if (zhiyaIconCache == null) {
            zhiyaIconCache = TerritoryIdentityIconDao.queryIdentityIconInfo(
                "zhiya",
                CurrentUserChecker.instance.getCurrentUserId()
            )?.let {
                TerritoryIdentityIconCacheBean(
                    GsonUtil.instance.fromJson(
                        it.identityIcons,
                        object : TypeToken<List<IdentityIconInfoBean>?>() {}.type
                    ) as List<IdentityIconInfoBean>?,
                    it.versionNumber
                )
            }
        }
        return zhiyaIconCache
    }

    fun updateIdentityIcons(
        channelId: String,
        userId: String,
        list: List<IdentityIconInfoBean>?
    ) {
        // Only a bean that was found gets edited; with no session or no row the list is dropped.
        // The version becomes the current time in milliseconds.
        getIdentityIcons(channelId, userId)?.apply {
            identityIconList = list
            identityIconInfoVersion = System.currentTimeMillis()
        }
    }

    fun updateZhiyaIcons(userId: String, list: List<IdentityIconInfoBean>?) {
        // Same in-place edit as above, applied to the single zhiya slot.
        getZhiyaIcons(userId)?.apply {
            identityIconList = list
            identityIconInfoVersion = System.currentTimeMillis()
        }
    }
}
