/*
 * Caches the portrait and nickname for one user id, loading them lazily from UserManager. A call
 * with a different user id first drops the cached value, so only one user's data is held at a
 * time. getSelfInfo returns null while there is no session. refreshSelfInfo reloads the record,
 * and updatePortrait edits the cached object in place.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.cache

import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfoParamsValue
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

/**
 * desc: 登录用户的头像+昵称 Cache
 */
class SelfInfoCache {
    private var currentUserId: String? = null
    private var cachedInfo: SelfInfo? = null

    /**
     * userId 发生变化时清空缓存
     */
    private fun updateUserId(userId: String) {
        val lastUserId = currentUserId
        // The first call has no previous id, so nothing is cleared; the cache is empty then
        // anyway.
        lastUserId?.let {
            if (lastUserId != userId) {
                clearCache()
            }
        }
        currentUserId = userId
    }

    private fun loadSelfInfo(userId: String): SelfInfo? {
        // toLong throws NumberFormatException for a non-numeric id.
        return UserManager.instance.getUserByUid(userId.toLong())?.run {
            return SelfInfo(userId, cardImage, nickname)
        }
    }

    private fun clearCache() {
        cachedInfo = null
    }

    fun getSelfInfo(userId: String): SelfInfo? {
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return null
        }
        updateUserId(userId)
        // A failed load stays null and is retried on the next call.
        if (cachedInfo == null) {
            cachedInfo = loadSelfInfo(userId)
        }
        return cachedInfo
    }

    /**
     * 重新加载用户信息，加载不到时返回 false
     */
    fun refreshSelfInfo(userId: String): Boolean {
        val newSelfInfo = loadSelfInfo(userId) ?: return false
        // Any successful load returns true whether or not the data changed; the toString
        // comparison only decides whether to replace the cached value.
        return cachedInfo?.let {
            if (it.toString() != newSelfInfo.toString()) {
                cachedInfo = newSelfInfo
                return true
            }
            return true
        } ?: run {
            cachedInfo = newSelfInfo
            return true
        }
    }

    fun updatePortrait(userId: String, data: SelfInfoParamsValue): Boolean {
        val selfInfo = getSelfInfo(userId) ?: return false
        var isUpdate = false
        // Only key 0 counts. With keys {0, 1}, cached "a" and data.portrait "b", the portrait
        // becomes "b" and true is returned; with keys {1} the result is false. The edit lands on
        // the cached object itself.
        data.data.keys.forEach {
            // 0 为头像参数
            if (it == 0 && selfInfo.portraitUrl != data.portrait) {
                selfInfo.portraitUrl = data.portrait
                isUpdate = true
            }
        }
        return isUpdate
    }
}
