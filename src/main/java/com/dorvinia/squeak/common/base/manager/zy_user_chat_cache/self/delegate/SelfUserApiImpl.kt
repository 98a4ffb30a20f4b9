/*
 * Combines SelfInfoCache with SelfInfoRegistry, keying every call by the id CurrentUserChecker
 * reports at that moment. Each update method first changes the cache. Only when the cache reports
 * a change does it re-read SelfInfo and push it to the registry for the current user. Register
 * calls hand view models to the registry, either globally for private chat or per guild for
 * chatrooms. The clear calls ignore the user id entirely.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.delegate

import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.IZYSelfUserApi
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.cache.SelfInfoCache
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register.SelfInfoRegistry
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register.SelfInfoViewModel

/**
 * desc: IZYSelfUserApi 的实现类
 */
class SelfUserApiImpl : IZYSelfUserApi {

    private val infoCache = SelfInfoCache()
    private val registry = SelfInfoRegistry()
    /**
     * The id is re-read on each call, so after a user switch the cache drops the previous user's
     * data.
     */
    override fun getSelfInfo(): SelfInfo? {
        return infoCache.getSelfInfo(CurrentUserChecker.instance.getCurrentUserId())
    }
    override fun updateSelfInfo(data: SelfInfoParamsValue) {
        // The re-read returns the same object that updatePortrait just edited; if it comes back
        // null, nothing is pushed.
        if (infoCache.updatePortrait(CurrentUserChecker.instance.getCurrentUserId(), data)) {
            getSelfInfo()?.let {
                registry.updateSelfInfo(CurrentUserChecker.instance.getCurrentUserId(), it)
            }
        }
    }
    override fun updateSelfInfo() {
        // refresh returns true on any successful load, so view models are notified even when
        // nothing changed. It returns false only when the user cannot be loaded.
        if (infoCache.refreshSelfInfo(CurrentUserChecker.instance.getCurrentUserId())) {
            getSelfInfo()?.let {
                registry.updateSelfInfo(CurrentUserChecker.instance.getCurrentUserId(), it)
            }
        }
    }
    override fun registerPrivateViewModel(viewModel: SelfInfoViewModel) {
        registry.addGlobalViewModel(CurrentUserChecker.instance.getCurrentUserId(), viewModel)
    }
    override fun unRegisterPrivateViewModel() {
        registry.resetGlobalViewModels(CurrentUserChecker.instance.getCurrentUserId())
    }
    override fun registerChatroomViewModel(guildId: String, viewModel: SelfInfoViewModel) {
        registry.addGuildViewModel(CurrentUserChecker.instance.getCurrentUserId(), guildId, viewModel)
    }
    override fun unRegisterChatroomViewModel(guildId: String) {
        registry.removeGuildViewModel(CurrentUserChecker.instance.getCurrentUserId(), guildId)
    }
    /**
     * These clear calls take no user id, unlike the register and unregister calls above.
     */
    override fun clearChatroomViewModelRegister() {
        registry.clearGuildViewModels()
    }
    override fun clearPrivateViewModelRegister() {
        registry.clearGlobalViewModels()
    }
    override fun clearViewModelRegister() {
        registry.clearAll()
    }
}
