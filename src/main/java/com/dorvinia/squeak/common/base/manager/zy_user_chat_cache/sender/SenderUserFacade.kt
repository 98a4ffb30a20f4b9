/*
 * Exposes IZYSenderUserApi as a single process-wide object by forwarding every call, unchanged, to
 * one ChatSenderUserApi.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.impl.ChatSenderUserApi

object SenderUserFacade : IZYSenderUserApi {
    /**
     * Created together with the object, so all callers share this instance and whatever state it
     * holds for the life of the process.
     */
    private val delegate = ChatSenderUserApi()

    override fun getChatroomSender(guildId: String): SenderInfo? {
        return delegate.getChatroomSender(guildId)
    }

    override fun getPrivateChatSender(): SenderInfo? {
        return delegate.getPrivateChatSender()
    }

    override fun updateChatroomSender(guildId: String, data: SenderInfoParamsValue) {
        delegate.updateChatroomSender(guildId, data)
    }

    override fun updatePrivateChatSender(data: SenderInfoParamsValue) {
        delegate.updatePrivateChatSender(data)
    }
}
