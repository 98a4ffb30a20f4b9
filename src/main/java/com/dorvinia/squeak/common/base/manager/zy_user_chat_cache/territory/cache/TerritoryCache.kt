/*
 * Keeps two in-memory LRU caches of user info, one for chatroom users and one for private chats,
 * keyed by the same unique key string. Callers hand in fresh info. The cache stores it when no
 * entry exists or `isNeedUpdate` reports a change, then sends a query task and tells the
 * `ITerritoryCacheUpdate` listener. Query results come back through the callback into the private
 * update methods, which merge again and notify only on change. The `...AndDB...` methods update
 * the cache first, then split the key into territory and user id and send an update task; if the
 * key can't be parsed they log and stop, so the cache change stays.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.cache

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.TerritoryTaskManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean.TerritoryQueryTask

/**
 * Each map gets its own limit of `capacity` entries; all cache changes are reported to
 * `territoryCacheUpdate`.
 */
class TerritoryCache(capacity: Int, val territoryCacheUpdate: ITerritoryCacheUpdate) {

    companion object {
        const val TAG = "TerritoryCache:"
    }

    private val mChatroomCache = TerritoryLruMap<String, TerritoryChatroomUserInfo>(capacity)
    private val mPrivateChatCache = TerritoryLruMap<String, TerritoryBaseUserInfo>(capacity)
    /**
     * Receives query and update tasks built from the territory and user id parsed out of a unique
     * key.
     */
    private val mTerritoryTaskManager = TerritoryTaskManager()

    // 先取缓存，再查库填充
    fun getChatRoomUserInfo(userUnique: String, userInfo: TerritoryChatroomUserInfo): TerritoryChatroomUserInfo {
        // Becomes true if either the base info or the member object is replaced.
        var shouldNotify = false
        // A missing entry is created empty and stored before merging. If `userInfo` has neither
        // field, that empty entry is returned with no query and no notification.
        val userData = mChatroomCache[userUnique] ?: TerritoryChatroomUserInfo().apply { mChatroomCache[userUnique] = this }
        val baseUserInfo = userInfo.baseUserInfo
        // A null incoming base info never clears the cached one.
        if (null != baseUserInfo) {
            userData.baseUserInfo?.let {
                if (it.isNeedUpdate(baseUserInfo)) {
                    shouldNotify = true
                    userData.baseUserInfo = userInfo.baseUserInfo
                }
            } ?: run {
                shouldNotify = true
                userData.baseUserInfo = userInfo.baseUserInfo
            }
        }
        userInfo.memberObject?.also {
            userData.memberObject?.also { data ->
                if (data.isNeedUpdate(it)) {
                    shouldNotify = true
                    userData.memberObject = userInfo.memberObject
                }
            } ?: also {
                shouldNotify = true
                userData.memberObject = userInfo.memberObject
            }
        }
        if (shouldNotify) {
            // Queries with the merged values, not the caller's, using query type 0 here and 1 in
            // the private path.
            queryDBUserInfo(userUnique, 0, userData.baseUserInfo, userData.memberObject)
            notifyRegisterChatroomData(userUnique, userData)
        }
        return userData
    }

    fun getPrivateChatUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo): TerritoryBaseUserInfo {
        val userData = mPrivateChatCache[userUnique]
        // On a change the caller's object replaces the cached one and is returned. Otherwise the
        // cached object is returned and no query is sent.
        return if (userData == null || userData.isNeedUpdate(userInfo)) {
            mPrivateChatCache[userUnique] = userInfo
            queryDBUserInfo(userUnique, 1, userInfo, null)
            notifyRegisterPrivateData(userUnique, userInfo)
            userInfo
        } else {
            userData
        }
    }

    private fun queryDBUserInfo(userUnique: String, queryType: Int, baseUserInfo: TerritoryBaseUserInfo?, chatroomUserInfo: TerritoryMemberGroupObject?) {
        // A null result stops the query. The `!!` on each element throws if the parsed array holds
        // a null.
        val arr = UniqueKeyUtil.instance.parseUniqueKey(userUnique)
        if (null == arr) {
            Logz.tag(TAG).e("queryDBUserInfo arr is null,$userUnique")
            return
        }
        mTerritoryTaskManager.sendQueryTask(arr[0]!!, arr[1]!!, queryType, baseUserInfo, chatroomUserInfo, object : TerritoryQueryTask.ITerritoryQueryCallback {
            override fun callbackChatroomData(territory: String, userId: String, chatroomUserInfo: TerritoryChatroomUserInfo) {
                // The key is rebuilt from `territory` and `userId`. Each field is merged
                // separately, so a result that changes both fields notifies the listener twice.
                updateChatroomCacheBaseUserInfo(UniqueKeyUtil.instance.buildUniqueKey(territory, userId), chatroomUserInfo.baseUserInfo)
                updateChatroomCacheUserMember(UniqueKeyUtil.instance.buildUniqueKey(territory, userId), chatroomUserInfo.memberObject)
            }

            override fun callbackPrivateData(territory: String, userId: String, baseUserInfo: TerritoryBaseUserInfo) {
                updatePrivateCacheBaseUserInfo(UniqueKeyUtil.instance.buildUniqueKey(territory, userId), baseUserInfo)
            }
        })
    }

    /**
     * A null `userInfo` does nothing at all, not even the key check.
     */
    fun updateChatroomCacheAndDBBaseUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo?) {
        userInfo?.also {
            updateChatroomCacheBaseUserInfo(userUnique, it)
            val arr = UniqueKeyUtil.instance.parseUniqueKey(userUnique)
            if (null == arr) {
                Logz.tag(TAG).e("updateChatroomCacheAndDBBaseUserInfo arr is null,$userUnique")
                // Leaves the whole method, not just the `also` block. The cache has already been
                // updated, but no update task is sent.
                return
            }
            mTerritoryTaskManager.sendUpdateBaseUserInfoTask(arr[0]!!, arr[1]!!, it)
        }
    }

    fun updateChatroomCacheAndDBUserMember(userUnique: String, memberObject: TerritoryMemberGroupObject?) {
        memberObject?.also {
            updateChatroomCacheUserMember(userUnique, it)
            val arr = UniqueKeyUtil.instance.parseUniqueKey(userUnique)
            if (null == arr) {
                Logz.tag(TAG).e("updateChatroomCacheAndDBUserMember arr is null,$userUnique")
                return
            }
            mTerritoryTaskManager.sendUpdateMemberTask(arr[0]!!, arr[1]!!, it)
        }
    }

    /**
     * Unlike the chatroom variants this takes a non-null value, so it always reaches the key
     * check.
     */
    fun updatePrivateCacheAndDBBaseUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo) {
        updatePrivateCacheBaseUserInfo(userUnique, userInfo)
        val arr = UniqueKeyUtil.instance.parseUniqueKey(userUnique)
        if (null == arr) {
            Logz.tag(TAG).e("updatePrivateCacheAndDBBaseUserInfo arr is null,$userUnique")
            return
        }
        mTerritoryTaskManager.sendUpdateBaseUserInfoTask(arr[0]!!, arr[1]!!, userInfo)
    }

    /**
     * Same merge rule as `getChatRoomUserInfo`, but it notifies right away for each change and
     * sends no query. This keeps callback results from starting new queries.
     */
    private fun updateChatroomCacheBaseUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo?) {
        userInfo?.also { it ->
            val chatroomData = mChatroomCache[userUnique] ?: TerritoryChatroomUserInfo().apply {
                mChatroomCache[userUnique] = this
            }
            // An existing value is replaced only when `isNeedUpdate` says so. An empty field is
            // always filled.
            chatroomData.baseUserInfo?.also { info ->
                if (info.isNeedUpdate(it)) {
                    chatroomData.baseUserInfo = it
                    notifyRegisterChatroomData(userUnique, chatroomData)
                }
            } ?: also { _ ->
                chatroomData.baseUserInfo = it
                notifyRegisterChatroomData(userUnique, chatroomData)
            }
        }
    }

    /**
     * Member-object twin of `updateChatroomCacheBaseUserInfo`: it creates the entry if it is
     * missing and notifies only when the field changes.
     */
    private fun updateChatroomCacheUserMember(userUnique: String, memberObject: TerritoryMemberGroupObject?) {
        memberObject?.also { it ->
            val chatroomData = mChatroomCache[userUnique] ?: TerritoryChatroomUserInfo().apply {
                mChatroomCache[userUnique] = this
            }
            chatroomData.memberObject?.also { info ->
                if (info.isNeedUpdate(it)) {
                    chatroomData.memberObject = it
                    notifyRegisterChatroomData(userUnique, chatroomData)
                }
            } ?: also { _ ->
                chatroomData.memberObject = it
                notifyRegisterChatroomData(userUnique, chatroomData)
            }
        }
    }

    private fun updatePrivateCacheBaseUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo?) {
        userInfo?.also {
            // This holds the cached private entry. A missing entry or a reported change stores the
            // new object and notifies.
            val chatroomData = mPrivateChatCache[userUnique]
            if (null == chatroomData || chatroomData.isNeedUpdate(it)) {
                mPrivateChatCache[userUnique] = it
                notifyRegisterPrivateData(userUnique, it)
            }
        }
    }

    /**
     * Public passthrough, so callers can also push data to the listener without changing the
     * cache.
     */
    fun notifyRegisterChatroomData(userUnique: String, userInfo: TerritoryChatroomUserInfo) {
        territoryCacheUpdate.notifyRegisterChatroomData(userUnique, userInfo)
    }

    fun notifyRegisterPrivateData(userUnique: String, userInfo: TerritoryBaseUserInfo) {
        territoryCacheUpdate.notifyRegisterPrivateData(userUnique, userInfo)
    }


    /**
     * Implemented by the owner of this cache, which is told each time a chatroom or private entry
     * changes.
     */
    interface ITerritoryCacheUpdate {
        fun notifyRegisterChatroomData(userUnique: String, userInfo: TerritoryChatroomUserInfo)
        fun notifyRegisterPrivateData(userUnique: String, userInfo: TerritoryBaseUserInfo)
    }
}
