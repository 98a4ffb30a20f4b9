/*
 * A process-wide singleton that forwards every IZYSelfUserApi call unchanged to one
 * SelfUserApiImpl. Because there is only one delegate, all callers share the same SelfInfo cache
 * and the same view-model registry. The delegate reads the current user id itself, so none of
 * these methods take a user id.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.delegate.SelfUserApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register.SelfInfoViewModel

/**
 * desc: IZYSelfUserApi 的代理，调用全部转交给 SelfUserApiImpl
 */
object SelfUserApiProxy : IZYSelfUserApi {
    /**
     * Built once with the object, so cached info and registered view models persist across every
     * caller of the proxy.
     */
    private val iZYSelfUserApiImpl = SelfUserApiImpl()
    override fun getSelfInfo(): SelfInfo? {
        return iZYSelfUserApiImpl.getSelfInfo()
    }
    override fun updateSelfInfo(data: SelfInfoParamsValue) {
        iZYSelfUserApiImpl.updateSelfInfo(data)
    }
    /**
     * The no-argument form reloads the whole record, while the form above applies only the passed
     * portrait change.
     */
    override fun updateSelfInfo() {
        iZYSelfUserApiImpl.updateSelfInfo()
    }
    override fun registerPrivateViewModel(viewModel: SelfInfoViewModel) {
        iZYSelfUserApiImpl.registerPrivateViewModel(viewModel)
    }
    /**
     * No argument is needed, because the delegate resets the private view models of whoever is the
     * current user at call time.
     */
    override fun unRegisterPrivateViewModel() {
        iZYSelfUserApiImpl.unRegisterPrivateViewModel()
    }
    override fun registerChatroomViewModel(guildId: String, viewModel: SelfInfoViewModel) {
        iZYSelfUserApiImpl.registerChatroomViewModel(guildId, viewModel)
    }
    override fun unRegisterChatroomViewModel(guildId: String) {
        iZYSelfUserApiImpl.unRegisterChatroomViewModel(guildId)
    }
    override fun clearChatroomViewModelRegister() {
        iZYSelfUserApiImpl.clearChatroomViewModelRegister()
    }
    override fun clearPrivateViewModelRegister() {
        iZYSelfUserApiImpl.clearPrivateViewModelRegister()
    }
    override fun clearViewModelRegister() {
        iZYSelfUserApiImpl.clearViewModelRegister()
    }
}
