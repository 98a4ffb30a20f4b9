package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register.SelfInfoViewModel

/**
 * The logged-in user's portrait and nickname as chats show them (SelfUserApiProxy, SelfUserApiImpl): read,
 * update, and the view models (private chat, or per guild chat room) told of changes.
 */
interface IZYSelfUserApi {

    fun getSelfInfo(): SelfInfo?

    fun updateSelfInfo(data: SelfInfoParamsValue)

    fun updateSelfInfo()

    fun registerPrivateViewModel(viewModel: SelfInfoViewModel)

    fun unRegisterPrivateViewModel()

    fun registerChatroomViewModel(guildId: String, viewModel: SelfInfoViewModel)

    fun unRegisterChatroomViewModel(guildId: String)

    fun clearChatroomViewModelRegister()

    fun clearPrivateViewModelRegister()

    fun clearViewModelRegister()
}
