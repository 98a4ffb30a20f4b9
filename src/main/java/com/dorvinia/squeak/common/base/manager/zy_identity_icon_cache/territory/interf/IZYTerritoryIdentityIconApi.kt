package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

/**
 * The territory identity icon calls (TerritoryIdentityIconApiImpl, TerritoryIdentityIconLogicManager): icons of
 * a user in a chat room (by channel) or in a private chat, their updates, and the view models told of them.
 */
interface IZYTerritoryIdentityIconApi {

    fun clearChatroomViewModelRegister()

    fun clearPrivateViewModelRegister()

    fun clearViewModelRegister()

    fun getChatRoomIdentityIconInfo(channelId: String, userId: String, identityIconInfo: TerritoryIdentityIconBean): TerritoryIdentityIconBean

    fun getPrivateChatIdentityIconInfo(userId: String, identityIconInfo: TerritoryIdentityIconBean): TerritoryIdentityIconBean

    fun registerChannelViewModel(channelId: String, viewModel: TerritoryChatroomViewModel)

    fun registerChatRoomViewModel(channelId: String, userId: String, viewModel: TerritoryChatroomViewModel)

    fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel)

    fun unRegisterChannelViewModel(channelId: String, viewModel: TerritoryChatroomViewModel)

    fun unRegisterChatroomViewModel(channelId: String, userId: String, viewModel: TerritoryChatroomViewModel)

    fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel)

    fun updateChatRoomIdentityIconInfo(channelId: String, identityIconInfo: TerritoryIdentityIconBean)

    fun updatePrivateChatIdentityIconInfo(identityIconInfo: TerritoryIdentityIconBean)
}
