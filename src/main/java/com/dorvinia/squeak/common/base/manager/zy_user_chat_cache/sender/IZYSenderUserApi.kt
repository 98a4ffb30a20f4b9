package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue

/**
 * The logged-in user as the sender of chat messages (SenderUserFacade, ChatSenderUserApi): per guild chat
 * room and for private chats, read and updated.
 */
interface IZYSenderUserApi {

    fun getChatroomSender(guildId: String): SenderInfo?

    fun getPrivateChatSender(): SenderInfo?

    fun updateChatroomSender(guildId: String, data: SenderInfoParamsValue)

    fun updatePrivateChatSender(data: SenderInfoParamsValue)
}
