/*
 * Exposes identity icon lookups and view model registration for chatrooms and private chats as a
 * singleton that forwards every interface call, unchanged, to one private
 * TerritoryIdentityIconLogicManager. Callers register chatroom or private chat view models under
 * channel and user keys, read or push icon info, then unregister or clear. Any state behind these
 * calls is kept by the logic manager, not by this object.
 */
package com.dorvinia.squeak.common.base.manager.territoryicon

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf.IZYTerritoryIdentityIconApi
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.logic.TerritoryIdentityIconLogicManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

object TerritoryIdentityIconApiImpl : IZYTerritoryIdentityIconApi {

    /**
     * Created once with the object, so every caller of this singleton works against the same logic
     * manager and whatever registrations it holds.
     */
    private val logicManager = TerritoryIdentityIconLogicManager()

    override fun clearChatroomViewModelRegister() {
        logicManager.clearChatroomViewModelRegister()
    }

    override fun clearPrivateViewModelRegister() {
        logicManager.clearPrivateViewModelRegister()
    }

    /**
     * Broader clear than the chatroom-only and private-only variants above, and it delegates just
     * as directly.
     */
    override fun clearViewModelRegister() {
        logicManager.clearViewModelRegister()
    }

    /**
     * The passed identityIconInfo goes through with the channel and user keys, and the result is
     * exactly what the logic manager returns.
     */
    override fun getChatRoomIdentityIconInfo(
        channelId: String,
        userId: String,
        identityIconInfo: TerritoryIdentityIconBean
    ): TerritoryIdentityIconBean {
        return logicManager.getChatRoomIdentityIconInfo(channelId, userId, identityIconInfo)
    }

    override fun getPrivateChatIdentityIconInfo(
        userId: String,
        identityIconInfo: TerritoryIdentityIconBean
    ): TerritoryIdentityIconBean {
        return logicManager.getPrivateChatIdentityIconInfo(userId, identityIconInfo)
    }

    /**
     * Registers under a channel id alone, unlike registerChatRoomViewModel, which also takes a
     * user id.
     */
    override fun registerChannelViewModel(
        channelId: String,
        viewModel: TerritoryChatroomViewModel
    ) {
        logicManager.registerChannelViewModel(channelId, viewModel)
    }

    override fun registerChatRoomViewModel(
        channelId: String,
        userId: String,
        viewModel: TerritoryChatroomViewModel
    ) {
        logicManager.registerChatRoomViewModel(channelId, userId, viewModel)
    }

    override fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        logicManager.registerPrivateViewModel(userId, viewModel)
    }

    /**
     * Takes the same view model instance given at registration, so the logic manager can tell
     * which registration to drop.
     */
    override fun unRegisterChannelViewModel(
        channelId: String,
        viewModel: TerritoryChatroomViewModel
    ) {
        logicManager.unRegisterChannelViewModel(channelId, viewModel)
    }

    override fun unRegisterChatroomViewModel(
        channelId: String,
        userId: String,
        viewModel: TerritoryChatroomViewModel
    ) {
        logicManager.unRegisterChatroomViewModel(channelId, userId, viewModel)
    }

    override fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        logicManager.unRegisterPrivateViewModel(userId, viewModel)
    }

    /**
     * Chatroom updates are keyed by channel id, while the private chat update below takes no key
     * beyond the bean itself.
     */
    override fun updateChatRoomIdentityIconInfo(channelId: String, identityIconInfo: TerritoryIdentityIconBean) {
        logicManager.updateChatRoomIdentityIconInfo(channelId, identityIconInfo)
    }

    override fun updatePrivateChatIdentityIconInfo(identityIconInfo: TerritoryIdentityIconBean) {
        logicManager.updatePrivateChatIdentityIconInfo(identityIconInfo)
    }


}
