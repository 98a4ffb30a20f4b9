package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

/**
 * User info per territory (guild chat rooms and private chat): read through the cache and the
 * territory user table, updated from server data, and pushed to the registered view models.
 */
interface IZYTerritoryUserApi {
    fun clearChatroomViewModelRegister()

    fun clearPrivateViewModelRegister()

    fun clearViewModelRegister()

    fun getChatRoomBaseUserInfo(guildId: String, userId: String, userInfo: TerritoryChatroomUserInfo): TerritoryChatroomUserInfo

    fun getPrivateChatUserInfo(userId: String, userInfo: TerritoryBaseUserInfo): TerritoryBaseUserInfo

    fun registerChatRoomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel)

    fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel)

    fun unRegisterChatroomViewModel(guildId: String, userId: String, viewModel: TerritoryChatroomViewModel)

    fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel)

    fun updateChatRoomBaseUserInfo(guildId: String, userInfo: TerritoryBaseUserInfo)

    fun updateChatRoomUserMember(guildId: String, memberGroupObject: TerritoryMemberGroupObject)

    fun updatePrivateChatUserInfo(userInfo: TerritoryBaseUserInfo)
}
