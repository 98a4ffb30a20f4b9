package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.cache

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf.ITerritoryIdentityIconQueryCallback
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.task.TerritoryIdentityIconTaskManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.cache.TerritoryLruMap

/**
 * 地域用户身份icon缓存
 */
class TerritoryIdentityIconCache(
    capacity: Int,
    val territoryCacheUpdate: ITerritoryCacheUpdate
) {
    companion object {
        const val TAG = "TerritoryIdentityIconCache:"
    }

    /** 聊天室用户身份 */
    private val mChatroomCache = TerritoryLruMap<String, TerritoryIdentityIconBean>(capacity)
    /** 私聊二人关系 */
    private val mPrivateChatCache = TerritoryLruMap<String, TerritoryIdentityIconBean>(capacity)
    /** 地域[数据库]查询对象 */
    private val mTerritoryTaskManagerLazy = lazy { TerritoryIdentityIconTaskManager() }

    /**
     * 查询数据库,结果通过回调更新内存
     */
    private fun queryDBIdentityIconInfo(unique: String, queryType: Int, territoryIdentityIconBean: TerritoryIdentityIconBean) {
        with(UniqueKeyUtil.parseUniqueKey(unique)) {
            if (this == null) {
                Logz.tag("TerritoryCache:").e("queryDBUserInfo arr is null,$unique")
                return
            }
            // Indexes 0 and 1 of the parsed key are passed on as territory and user id. The !!
            // throws if either entry is null, even though the array itself was checked.
            getMTerritoryTaskManager().queryIdentityIconInfo(this[0]!!, this[1]!!, queryType, territoryIdentityIconBean, object : ITerritoryIdentityIconQueryCallback{
                override fun callbackChatroomData(territory: String, userId: String, territoryIdentityIconBean: TerritoryIdentityIconBean) {
                    // The cache key is rebuilt from the territory and user id the callback
                    // reports. It only reaches the original entry if buildUniqueKey produces the
                    // same string that was parsed.
                    updateChatroomCacheIdentityIcon(UniqueKeyUtil.buildUniqueKey(territory, userId), territoryIdentityIconBean)
                }
                override fun callbackPrivateData(territory: String, userId: String, territoryIdentityIconBean: TerritoryIdentityIconBean) {
                    updatePrivateCacheIdentityIcon(UniqueKeyUtil.buildUniqueKey(territory, userId), territoryIdentityIconBean)
                }
            })
        }
    }

    /** 同时更新内存和数据库 */
    fun updateChatroomCacheAndDBIdentityIconInfo(unique: String, identityIconBean: TerritoryIdentityIconBean) {
        // Memory is updated before the key is parsed. A key that cannot be parsed still updates
        // the cache and notifies listeners, but never reaches the database.
        updateChatroomCacheIdentityIcon(unique, identityIconBean)
        with(UniqueKeyUtil.parseUniqueKey(unique)) {
            //数据校验
            if (this == null) {
                Logz.tag("TerritoryCache:").e("updateChatroomCacheAndDBIdentityIconInfo arr is null,$unique")
                return
            }
            getMTerritoryTaskManager().updateIdentityIconInfo(territory = this[0]!!, userId = this[1]!!, territoryIdentityIconBean = identityIconBean)
        }
    }

    /** 查询用户地域身份icon信息  -- 群聊*/
    fun getChatRoomIdentityIconInfo(unique: String, identityIconBean: TerritoryIdentityIconBean): TerritoryIdentityIconBean {
        var currentCache = identityIconBean
        //内存查询
        val mapCache: TerritoryIdentityIconBean? = mChatroomCache.getCache(unique)
        //有数据,切缓存没过期  返回数据
        if (mapCache != null && !mapCache.isNeedUpdate(currentCache)) {
            currentCache = mapCache
        } else {
            //数据库查询
            mChatroomCache.putCache(unique, currentCache)
            queryDBIdentityIconInfo(unique, 0, currentCache)
            //注册监听
            notifyRegisterChatroomData(unique, currentCache)
        }
        return currentCache
    }

    //更新内存
    private fun updateChatroomCacheIdentityIcon(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean){
        //TODO[待确认]这里没有更新时间戳
        val cacheUserInfo = mChatroomCache.getCache(unique)
        // An entry is written, and listeners notified, only when nothing is cached for the key or
        // the cached bean needs updating against the incoming one. Otherwise the call does
        // nothing.
        if (cacheUserInfo == null || cacheUserInfo.isNeedUpdate(territoryIdentityIcon)) {
            mChatroomCache.putCache(unique, territoryIdentityIcon)
            notifyRegisterChatroomData(unique, territoryIdentityIcon)
        }
    }

    //通知监听
    private fun notifyRegisterChatroomData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        territoryCacheUpdate.notifyRegisterChatroomData(unique, territoryIdentityIcon)
    }

    /** 查询用户地域身份icon信息  -- 私聊 */
    fun getPrivateIdentityIconInfo(unique: String, identityIconBean: TerritoryIdentityIconBean): TerritoryIdentityIconBean {
        var currentCache = identityIconBean
        //内存查询
        val mapCache: TerritoryIdentityIconBean? = mPrivateChatCache.getCache(unique)
        //有数据,切缓存没过期  返回数据
        if (mapCache != null && !mapCache.isNeedUpdate(currentCache)) {
            currentCache = mapCache
        } else {
            //数据库查询
            mPrivateChatCache.putCache(unique, currentCache)
            queryDBIdentityIconInfo(unique, 1, currentCache)
            //注册监听
            notifyRegisterPrivateData(unique, currentCache)
        }
        return currentCache
    }

    //更新内存
    private fun updatePrivateCacheIdentityIcon(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean){
        //TODO[待确认]这里没有更新时间戳
        val cacheUserInfo = mPrivateChatCache.getCache(unique)
        if (cacheUserInfo == null || cacheUserInfo.isNeedUpdate(territoryIdentityIcon)) {
            mPrivateChatCache.putCache(unique, territoryIdentityIcon)
            notifyRegisterPrivateData(unique, territoryIdentityIcon)
        }
    }

    //通知监听
    private fun notifyRegisterPrivateData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        territoryCacheUpdate.notifyRegisterPrivateData(unique, territoryIdentityIcon)
    }

    /** 同时更新内存和数据库 */
    fun updatePrivateChatCacheAndDBIdentityIconInfo(unique: String, identityIconBean: TerritoryIdentityIconBean) {
        // As in the chat room version, the cache and listeners are updated even when the key later
        // fails to parse and the database write is skipped.
        updatePrivateCacheIdentityIcon(unique, identityIconBean)
        with(UniqueKeyUtil.parseUniqueKey(unique)) {
            //数据校验
            if (this == null) {
                Logz.tag("TerritoryCache:").e("updatePrivateChatCacheAndDBIdentityIconInfo arr is null,$unique")
                return
            }
            getMTerritoryTaskManager().updateIdentityIconInfo(territory = this[0]!!, userId = this[1]!!, territoryIdentityIconBean = identityIconBean)
        }
    }

    //获取地域用户身份icon数据库对象
    private fun getMTerritoryTaskManager(): TerritoryIdentityIconTaskManager {
        // The task manager is created on first use, so a cache that never queries or writes the
        // database never builds one.
        return mTerritoryTaskManagerLazy.value
    }

    /**
     * Implemented by the owner of this cache. It is called whenever an entry is placed in or
     * replaced in either cache.
     */
    interface ITerritoryCacheUpdate{

        /** 注册群聊回调 */
        fun notifyRegisterChatroomData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean)

        /** 注册私聊回调 */
        fun notifyRegisterPrivateData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean)
    }
}
