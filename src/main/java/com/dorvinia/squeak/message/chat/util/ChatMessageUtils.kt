package com.dorvinia.squeak.message.chat.util

import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage

/**
 * List helpers of the chat pages.
 */
object ChatMessageUtils {

    /**
     * Sorts the messages in place by their creation time, oldest first; equal times keep their order.
     */
    fun sortMessages(messages: MutableList<ChatBaseMessage>) {
        messages.sortBy { it.msg?.createTime ?: 0L }
    }

    /**
     * Whether the message with this server id is one of the rows first..last (the visible ones) of the list.
     * A null id or an empty range gives false.
     */
    fun containsMsgIdInRange(msgId: String?, messages: List<ChatBaseMessage>, first: Int, last: Int): Boolean {
        if (msgId.isNullOrEmpty() || first < 0 || last < first) {
            return false
        }
        for (i in first..minOf(last, messages.size - 1)) {
            if (messages[i].msg?.serMsgId == msgId) {
                return true
            }
        }
        return false
    }
}
