/*
 * Tracks which view models want user info for each userUnique key and fans updates out to them,
 * with separate maps for chatroom and private-chat view models. Callers register a view model
 * under a key. Dispatch calls post the new info to the LiveData of every view model registered
 * under that key at the moment of the call, and unregister removes it again. Because delivery goes
 * through postValue, values reach observers on the main thread even when dispatch runs on a worker
 * thread.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class TerritoryChatViewModelRegistry {

    /**
     * Sets are created lazily by the register methods; a key with no registrations has no entry,
     * so dispatch for it does nothing.
     */
    private val chatroomViewModels: ConcurrentHashMap<String /*userUnique*/, HashSet<TerritoryChatroomViewModel>> =
        ConcurrentHashMap()
    private val privateChatViewModels: ConcurrentHashMap<String /*userUnique*/, HashSet<TerritoryPrivateChatViewModel>> =
        ConcurrentHashMap()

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

    fun dispatchChatroomUserInfo(userUnique: String, userInfo: TerritoryChatroomUserInfo) {
        // Iterate over a copy so view models may register or unregister while being notified
        chatroomViewModels[userUnique]?.let {
            HashSet<TerritoryChatroomViewModel>().apply {
                addAll(it)
            }.forEach { viewModel ->
                viewModel.getUserInfoLiveData().postValue(userInfo)
            }
        }
    }

    fun dispatchPrivateUserInfo(userUnique: String, userInfo: TerritoryBaseUserInfo) {
        privateChatViewModels[userUnique]?.let {
            // Same snapshot-then-post approach as the chatroom dispatch.
            HashSet<TerritoryPrivateChatViewModel>().apply {
                addAll(it)
            }.forEach { viewModel ->
                viewModel.getUserInfoLiveData().postValue(userInfo)
            }
        }
    }

    fun registerChatroomViewModel(userUnique: String, viewModel: TerritoryChatroomViewModel) {
        (chatroomViewModels[userUnique]
                ?: HashSet<TerritoryChatroomViewModel>().also { chatroomViewModels[userUnique] = it }).add(viewModel)
    }

    fun registerPrivateChatViewModel(userUnique: String, viewModel: TerritoryPrivateChatViewModel) {
        (privateChatViewModels[userUnique]
            ?: HashSet<TerritoryPrivateChatViewModel>().also { privateChatViewModels[userUnique] = it }).add(viewModel)
    }

    /**
     * Removing the last view model leaves an empty set under the key; only the clear methods drop
     * map entries.
     */
    fun unregisterChatroomViewModel(userUnique: String, viewModel: TerritoryChatroomViewModel) {
        chatroomViewModels[userUnique]?.remove(viewModel)
    }

    fun unregisterPrivateChatViewModel(userUnique: String, viewModel: TerritoryPrivateChatViewModel) {
        privateChatViewModels[userUnique]?.remove(viewModel)
    }
}
