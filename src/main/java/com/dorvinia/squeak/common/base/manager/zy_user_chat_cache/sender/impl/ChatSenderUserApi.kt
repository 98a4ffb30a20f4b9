/*
 * Reads and writes the current user's sender info, kept as one entry per guild for chatrooms and
 * one entry for private chat. Each public method reads the current user id at call time through
 * CurrentUserChecker and passes it, with the guild id where one applies, to a private helper that
 * forwards to the SenderCacheManager.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.impl

import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.IZYSenderUserApi
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.SenderInfoParamsValue
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.lookup.SenderCacheManager

class ChatSenderUserApi : IZYSenderUserApi {

    /**
     * Created per instance, so two ChatSenderUserApi objects never share this manager object.
     */
    private val senderCache = SenderCacheManager()

    private fun getSenderInfo(guildId: String, userId: String): SenderInfo? {
        return senderCache.getGuildSenderInfo(guildId, userId)
    }

    private fun getPrivateSenderInfo(userId: String): SenderInfo? {
        return senderCache.getPrivateSenderInfo(userId)
    }

    private fun updateSender(guildId: String, userId: String, data: SenderInfoParamsValue) {
        senderCache.updateGuildSender(guildId, userId, data)
    }

    private fun updatePrivateSender(userId: String, data: SenderInfoParamsValue) {
        senderCache.updatePrivateSender(userId, data)
    }

    override fun getChatroomSender(guildId: String): SenderInfo? {
        // The user id is read on every call rather than stored. After the current user changes,
        // the same guild id therefore reaches the new user's entry.
        return getSenderInfo(guildId, CurrentUserChecker.instance.getCurrentUserId())
    }

    override fun getPrivateChatSender(): SenderInfo? {
        return getPrivateSenderInfo(CurrentUserChecker.instance.getCurrentUserId())
    }

    override fun updateChatroomSender(guildId: String, data: SenderInfoParamsValue) {
        updateSender(guildId, CurrentUserChecker.instance.getCurrentUserId(), data)
    }

    override fun updatePrivateChatSender(data: SenderInfoParamsValue) {
        updatePrivateSender(CurrentUserChecker.instance.getCurrentUserId(), data)
    }
}
