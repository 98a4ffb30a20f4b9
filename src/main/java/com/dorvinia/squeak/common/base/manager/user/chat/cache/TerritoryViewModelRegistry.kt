package com.dorvinia.squeak.common.base.manager.user.chat.cache

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * 疆域ViewModel注册表
 * 负责管理ChatroomViewModel和PrivateChatViewModel的注册和分发
 */
class TerritoryViewModelRegistry {
    // ChatroomViewModel注册表：userUnique -> 注册了该用户的所有ViewModel
    private val chatroomViewModels = ConcurrentHashMap<String, HashSet<TerritoryChatroomViewModel>>()

    // PrivateChatViewModel注册表：userUnique -> 注册了该用户的所有ViewModel
    private val privateChatViewModels = ConcurrentHashMap<String, HashSet<TerritoryPrivateChatViewModel>>()



    /**
     * 清空Chatroom ViewModel注册表
     */
    fun clearChatroomViewModels() {
        chatroomViewModels.clear()
    }

    /**
     * 清空PrivateChat ViewModel注册表
     */
    fun clearPrivateChatViewModels() {
        privateChatViewModels.clear()
    }

    /**
     * 清空所有注册表
     */
    fun clearAll() {
        // Both registries are emptied independently, so a dispatch running between the two calls
        // may still reach private chat view models.
        chatroomViewModels.clear()
        privateChatViewModels.clear()
    }

    /**
     * 分发疆域图标更新到所有注册的ChatroomViewModel
     * @param userUnique 用户唯一标识
     * @param territoryIdentityIcon 疆域图标bean
     */
    fun dispatchChatroomIconUpdate(userUnique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        chatroomViewModels[userUnique]?.let { viewModels ->
            val viewModelsCopy = HashSet<TerritoryChatroomViewModel>()
            // Dispatch iterates a snapshot, so a view model that registers or unregisters in
            // reaction to the update cannot disturb this loop over the live set.
            synchronized(viewModels) { viewModelsCopy.addAll(viewModels) }
            viewModelsCopy.forEach { viewModel ->
                viewModel.territoryIdentityIconLiveData.postValue(territoryIdentityIcon)
            }
        }
    }

    /**
     * 分发疆域图标更新到所有注册的PrivateChatViewModel
     * @param userUnique 用户唯一标识
     * @param territoryIdentityIcon 疆域图标bean
     */
    fun dispatchPrivateChatIconUpdate(userUnique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        privateChatViewModels[userUnique]?.let { viewModels ->
            val viewModelsCopy = HashSet<TerritoryPrivateChatViewModel>()
            synchronized(viewModels) { viewModelsCopy.addAll(viewModels) }
            viewModelsCopy.forEach { viewModel ->
                viewModel.territoryIdentityIconLiveData.postValue(territoryIdentityIcon)
            }
        }
    }

    /**
     * 注册ChatroomViewModel
     * @param userUnique 用户唯一标识
     * @param viewModel 要注册的ViewModel
     */
    fun registerChatroomViewModel(userUnique: String, viewModel: TerritoryChatroomViewModel) {
        // The map is concurrent but the inner HashSet is not, so add and remove on one user's set
        // lock the set itself.
        val viewModels = chatroomViewModels.getOrPut(userUnique) { HashSet() }
        synchronized(viewModels) { viewModels.add(viewModel) }
    }

    /**
     * 注册PrivateChatViewModel
     * @param userUnique 用户唯一标识
     * @param viewModel 要注册的ViewModel
     */
    fun registerPrivateChatViewModel(userUnique: String, viewModel: TerritoryPrivateChatViewModel) {
        val viewModels = privateChatViewModels.getOrPut(userUnique) { HashSet() }
        synchronized(viewModels) { viewModels.add(viewModel) }
    }

    /**
     * 取消注册ChatroomViewModel
     * @param userUnique 用户唯一标识
     * @param viewModel 要取消注册的ViewModel
     */
    fun unregisterChatroomViewModel(userUnique: String, viewModel: TerritoryChatroomViewModel) {
        // Removing the last view model leaves an empty set under the key; the entry goes away only
        // on a clear.
        chatroomViewModels[userUnique]?.let { synchronized(it) { it.remove(viewModel) } }
    }

    /**
     * 取消注册PrivateChatViewModel
     * @param userUnique 用户唯一标识
     * @param viewModel 要取消注册的ViewModel
     */
    fun unregisterPrivateChatViewModel(userUnique: String, viewModel: TerritoryPrivateChatViewModel) {
        privateChatViewModels[userUnique]?.let { synchronized(it) { it.remove(viewModel) } }
    }
}
