/*
 * Holds one message id per channel id in a process-wide in-memory map; a later put for the same
 * channel replaces the earlier id, and unknown channels return null.
 */
package com.dorvinia.squeak.message.chat.helper

object ChannelMessageCache {
    private val channelMessageMap = hashMapOf<String, String>()

    fun clearAll() {
        channelMessageMap.clear()
    }

    fun removeMessageId(channelId: String) {
        channelMessageMap.remove(channelId)
    }

    fun getMessageId(channelId: String): String? {
        return channelMessageMap[channelId]
    }

    fun putMessageId(channelId: String, messageId: String) {
        channelMessageMap[channelId] = messageId
    }

}
