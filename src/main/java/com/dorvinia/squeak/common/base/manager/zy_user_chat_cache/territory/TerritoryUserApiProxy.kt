/*
 * Exposes the territory user API as one process-wide object that forwards every call unchanged to
 * a single TerritoryUserApiImpl. Because there is only one delegate, view models registered by any
 * caller and user info cached by one caller are visible to all others. Nothing here checks
 * arguments or adds state. Behaviour on empty ids or missing entries is whatever the delegate
 * does.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.impl.TerritoryUserApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

object TerritoryUserApiProxy : IZYTerritoryUserApi {
    /** The one instance, for callers that reach it as .instance. */
    val instance: TerritoryUserApiProxy get() = this


    /**
     * Built once, when the object is first accessed. It owns both the view-model registry and the
     * user cache behind this API.
     */
    private val delegate = TerritoryUserApiImpl()

    override fun clearChatroomViewModelRegister() {
        delegate.clearChatroomViewModelRegister()
    }

    override fun clearPrivateViewModelRegister() {
        delegate.clearPrivateViewModelRegister()
    }

    /**
     * Forwards to the delegate's clear of the whole registry, as opposed to clearing only its
     * chatroom part or its private part.
     */
    override fun clearViewModelRegister() {
        delegate.clearViewModelRegister()
    }

    override fun getChatRoomBaseUserInfo(
        guildId: String,
        userId: String,
        userInfo: TerritoryChatroomUserInfo
    ): TerritoryChatroomUserInfo {
        // Returns whatever the delegate's cache returns for this guild and user. userInfo is
        // handed along with the lookup and is not filled in here.
        return delegate.getChatRoomBaseUserInfo(guildId, userId, userInfo)
    }

    override fun getPrivateChatUserInfo(userId: String, userInfo: TerritoryBaseUserInfo): TerritoryBaseUserInfo {
        return delegate.getPrivateChatUserInfo(userId, userInfo)
    }

    override fun registerChatRoomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        delegate.registerChatRoomViewModel(guildId, userId, viewModel)
    }

    override fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        delegate.registerPrivateViewModel(userId, viewModel)
    }

    /**
     * Needs the same guild id, user id and view model that were registered, because the delegate
     * rebuilds its key from these ids.
     */
    override fun unRegisterChatroomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        delegate.unRegisterChatroomViewModel(guildId, userId, viewModel)
    }

    override fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        delegate.unRegisterPrivateViewModel(userId, viewModel)
    }

    override fun updateChatRoomBaseUserInfo(guildId: String, userInfo: TerritoryBaseUserInfo) {
        delegate.updateChatRoomBaseUserInfo(guildId, userInfo)
    }

    /**
     * The delegate skips a member group that has no user id, so such a call changes nothing.
     */
    override fun updateChatRoomUserMember(guildId: String, memberGroupObject: TerritoryMemberGroupObject) {
        delegate.updateChatRoomUserMember(guildId, memberGroupObject)
    }

    override fun updatePrivateChatUserInfo(userInfo: TerritoryBaseUserInfo) {
        delegate.updatePrivateChatUserInfo(userInfo)
    }
}
