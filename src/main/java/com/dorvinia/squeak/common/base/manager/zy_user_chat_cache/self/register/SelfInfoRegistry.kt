/*
 * Keeps the SelfInfoViewModel instances that want the current user's self info, one global set
 * plus one set per guild id, and pushes each SelfInfo update to all of them through their
 * LiveData. Every public method that takes a userId runs updateUserId first, so a user id
 * different from the last one seen drops all registered view models before the call goes on.
 * updateSelfInfo delivers to the global set first, then to every guild set.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import java.util.concurrent.ConcurrentHashMap

class SelfInfoRegistry {
    private val globalViewModels = HashSet<SelfInfoViewModel>()
    private val guildViewModels = ConcurrentHashMap<String, HashSet<SelfInfoViewModel>>()
    /**
     * Null until the first call with a user id, so the first call never clears anything.
     */
    private var currentUserId: String? = null

    /** 用户切换时清空已注册的 ViewModel */
    private fun updateUserId(userId: String) {
        // Example: the last id was "A" and addGlobalViewModel("B", vm) arrives, so both
        // collections are emptied and the global set ends up holding only vm.
        if (currentUserId != null && currentUserId != userId) {
            clearOnUserChange()
        }
        currentUserId = userId
    }

    private fun postToGuilds(selfInfo: SelfInfo) {
        for (set in guildViewModels.values) {
            postInfo(set, selfInfo)
        }
    }

    private fun postToGlobal(selfInfo: SelfInfo) {
        postInfo(globalViewModels, selfInfo)
    }

    /** 复制一份再遍历，避免分发过程中集合被修改 */
    private fun postInfo(listeners: HashSet<SelfInfoViewModel>, selfInfo: SelfInfo) {
        val set = HashSet<SelfInfoViewModel>()
        set.addAll(listeners)
        for (listener in set) {
            // postValue hands the value to the main thread, so updateSelfInfo can be called from
            // any thread.
            listener.selfInfoLiveData.postValue(selfInfo)
        }
    }

    private fun clearOnUserChange() {
        clearAll()
    }

    fun clearGuildViewModels() {
        guildViewModels.clear()
    }

    fun clearGlobalViewModels() {
        globalViewModels.clear()
    }

    fun clearAll() {
        globalViewModels.clear()
        guildViewModels.clear()
    }

    fun updateSelfInfo(userId: String, selfInfo: SelfInfo) {
        updateUserId(userId)
        postToGlobal(selfInfo)
        postToGuilds(selfInfo)
    }

    fun addGuildViewModel(userId: String, guildId: String, viewModel: SelfInfoViewModel) {
        // The id check runs before the add, so a user switch cannot wipe the view model being
        // registered.
        updateUserId(userId)
        var set = guildViewModels[guildId]
        if (set == null) {
            set = HashSet()
            guildViewModels[guildId] = set
        }
        set.add(viewModel)
    }

    fun addGlobalViewModel(userId: String, viewModel: SelfInfoViewModel) {
        updateUserId(userId)
        globalViewModels.add(viewModel)
    }

    fun removeGuildViewModel(userId: String, guildId: String) {
        updateUserId(userId)
        // Drops the whole set for that guild, not one view model.
        guildViewModels.remove(guildId)
    }

    fun resetGlobalViewModels(userId: String) {
        updateUserId(userId)
        globalViewModels.clear()
    }
}
