/*
 * Implements the territory user API on top of a TerritoryCache of user info and a registry of
 * chatroom and private-chat view models. Every call turns its ids into one unique key with
 * UniqueKeyUtil. Chatroom keys use the guild id plus the user id; private-chat keys put the fixed
 * string "zhiya" in the guild position. Reads and updates go to the cache and registrations go to
 * the registry. This object is handed to the cache as its update callback, and its notify methods
 * pass a key and user info on to the view models registered under that key.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.impl

import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.IZYTerritoryUserApi
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.cache.TerritoryCache
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatViewModelRegistry
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

class TerritoryUserApiImpl : IZYTerritoryUserApi, TerritoryCache.ITerritoryCacheUpdate {

    companion object {
        /**
         * Passed as the first argument of the TerritoryCache below.
         */
        const val MAX_CACHE_SIZE = 500
    }

    private val viewModelRegister = TerritoryChatViewModelRegistry()

    /**
     * Declared after the registry, so the registry already exists when this object is passed to
     * the cache as its ITerritoryCacheUpdate.
     */
    private val cache = TerritoryCache(MAX_CACHE_SIZE, this)

    override fun clearChatroomViewModelRegister() {
        viewModelRegister.clearChatroomViewModels()
    }

    override fun clearPrivateViewModelRegister() {
        viewModelRegister.clearPrivateChatViewModels()
    }

    override fun clearViewModelRegister() {
        viewModelRegister.clearAll()
    }

    override fun getChatRoomBaseUserInfo(
        guildId: String,
        userId: String,
        userInfo: TerritoryChatroomUserInfo
    ): TerritoryChatroomUserInfo {
        // A guild id "g1" and a user id "u1" build the same key here as in
        // registerChatRoomViewModel, which is what lets cached data and registered view models
        // refer to the same user.
        return cache.getChatRoomUserInfo(UniqueKeyUtil.instance.buildUniqueKey(guildId, userId), userInfo)
    }

    override fun getPrivateChatUserInfo(userId: String, userInfo: TerritoryBaseUserInfo): TerritoryBaseUserInfo {
        // Private-chat keys put the fixed string "zhiya" where a guild id would go. Each user
        // therefore has one private entry, separate from that user's chatroom entries.
        return cache.getPrivateChatUserInfo(UniqueKeyUtil.instance.buildUniqueKey("zhiya", userId), userInfo)
    }


    /**
     * 通知注册的ViewModel更新数据
     */
    override fun notifyRegisterChatroomData(userUnique: String, userInfo: TerritoryChatroomUserInfo) {
        // Sends the info to the chatroom view models registered under userUnique. The key must be
        // built as in registerChatRoomViewModel to reach them.
        viewModelRegister.dispatchChatroomUserInfo(userUnique, userInfo)
    }

    override fun notifyRegisterPrivateData(userUnique: String, userInfo: TerritoryBaseUserInfo) {
        viewModelRegister.dispatchPrivateUserInfo(userUnique, userInfo)
    }

    override fun registerChatRoomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        //注册聊天室界面的ViewModel
        viewModelRegister.registerChatroomViewModel(UniqueKeyUtil.instance.buildUniqueKey(guildId, userId), viewModel)
    }

    override fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        //注册密聊界面的ViewModel
        viewModelRegister.registerPrivateChatViewModel(UniqueKeyUtil.instance.buildUniqueKey("zhiya", userId), viewModel)
    }

    /**
     * Must be called with the same guildId and userId as the registration, so that the rebuilt key
     * matches the one used to register.
     */
    override fun unRegisterChatroomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        //注销聊天室界面的ViewModel
        viewModelRegister.unregisterChatroomViewModel(
            UniqueKeyUtil.instance.buildUniqueKey(guildId, userId),
            viewModel
        )
    }

    override fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        //注销密聊界面的ViewModel
        viewModelRegister.unregisterPrivateChatViewModel(
            UniqueKeyUtil.instance.buildUniqueKey("zhiya", userId),
            viewModel
        )
    }


    override fun updateChatRoomBaseUserInfo(guildId: String, userInfo: TerritoryBaseUserInfo) {
        // The user id comes from userInfo itself, so the entry updated is that user's entry in
        // this guild, not necessarily the current user's.
        cache.updateChatroomCacheAndDBBaseUserInfo(UniqueKeyUtil.instance.buildUniqueKey(guildId, userInfo.userId), userInfo)
    }

    override fun updateChatRoomUserMember(guildId: String, memberGroupObject: TerritoryMemberGroupObject) {
        val userId = memberGroupObject.userId
        // A member group without a user id cannot form a key, so the update is skipped and nothing
        // is written.
        if (userId != null) {
            cache.updateChatroomCacheAndDBUserMember(UniqueKeyUtil.instance.buildUniqueKey(guildId, userId), memberGroupObject)
        }
    }

    override fun updatePrivateChatUserInfo(userInfo: TerritoryBaseUserInfo) {
        // Uses the same "zhiya" key as getPrivateChatUserInfo and registerPrivateViewModel, so
        // reads, registrations and this update all address the same entry for userInfo.userId.
        cache.updatePrivateCacheAndDBBaseUserInfo(
            UniqueKeyUtil.instance.buildUniqueKey("zhiya", userInfo.userId),
            userInfo
        )
    }
}
