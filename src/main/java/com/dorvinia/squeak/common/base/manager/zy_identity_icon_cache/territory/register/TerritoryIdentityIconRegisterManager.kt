package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.register

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * The view models to tell of identity icon changes, per key (a channel and user key, a bare channel id, or
 * the private chat key of a user), kept apart for chat rooms and private chats.
 */
class TerritoryIdentityIconRegisterManager {

    private val chatroomViewModels = ConcurrentHashMap<String, HashSet<TerritoryChatroomViewModel>>()
    private val privateChatViewModels = ConcurrentHashMap<String, HashSet<TerritoryPrivateChatViewModel>>()

    fun clearChatroomViewModels() {
        chatroomViewModels.clear()
    }

    fun clearPrivateChatViewModels() {
        privateChatViewModels.clear()
    }

    fun clearAll() {
        chatroomViewModels.clear()
        privateChatViewModels.clear()
    }

    /** Posts to a copy of the set, so a view model may unregister while it is told. */
    fun dispatchChatroomIconUpdate(unique: String, identityIcon: TerritoryIdentityIconBean) {
        chatroomViewModels[unique]?.let { HashSet(it) }?.forEach { it.getIdentityIconLiveData().postValue(identityIcon) }
    }

    fun dispatchPrivateChatIconUpdate(unique: String, identityIcon: TerritoryIdentityIconBean) {
        privateChatViewModels[unique]?.let { HashSet(it) }?.forEach { it.getIdentityIconLiveData().postValue(identityIcon) }
    }

    fun registerChatroomViewModel(unique: String, viewModel: TerritoryChatroomViewModel) {
        chatroomViewModels.getOrPut(unique) { HashSet() }.add(viewModel)
    }

    fun registerPrivateChatViewModel(unique: String, viewModel: TerritoryPrivateChatViewModel) {
        privateChatViewModels.getOrPut(unique) { HashSet() }.add(viewModel)
    }

    fun unregisterChatroomViewModel(unique: String, viewModel: TerritoryChatroomViewModel) {
        chatroomViewModels[unique]?.remove(viewModel)
    }

    fun unregisterPrivateChatViewModel(unique: String, viewModel: TerritoryPrivateChatViewModel) {
        privateChatViewModels[unique]?.remove(viewModel)
    }
}
