/*
 * Decides from a relation status bitmask whether a conversation allows sending, and picks the hint
 * text shown when it does not.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.message.R

/**
 * @param conversationType    会话类型
 * @param relationStatus      关系状态
 */
fun checkChatRelation(conversationType: IM5ConversationType, relationStatus: Int): Boolean {
    // Chat rooms skip the relation check, so any status passes.
    if (conversationType == IM5ConversationType.CHATROOM) return true
    // Outside chat rooms, only a status of exactly 0 allows sending, and any set bit blocks it.
    return if (relationStatus == 0) {
        true
    } else {
        false
    }
}

// Picks the hint text for the first relation bit that is set
fun getSendFeedbackMsg(status: Int): String {
    // Bits are tested from the lowest up, so status 6 (bits 2 and 4) gives msg_2. Bits 1 and 4
    // share msg_1, and 0 or only higher bits fall through to msg_4.
    return when {
        (status and 0x00000001) == 0x00000001 -> {
            getString(R.string.message_chat_relation_limit_msg_1)
        }
        (status and 0x00000002) == 0x00000002 -> {
            getString(R.string.message_chat_relation_limit_msg_2)
        }
        (status and 0x00000004) == 0x00000004 -> {
            getString(R.string.message_chat_relation_limit_msg_1)
        }
        (status and 0x00000008) == 0x00000008 -> {
            getString(R.string.message_chat_relation_limit_msg_3)
        }
        else -> {
            getString(R.string.message_chat_relation_limit_msg_4)
        }
    }
}
