/*
 * Extension functions that read state from an IConversation: whether its last message has type
 * 100, whether it sits in the pinned group, and whether do-not-disturb is on, as read from the
 * JSON extra field.
 */
package com.dorvinia.squeak.im.message.util

import com.zentezo.im5.sdk.conversation.IConversation
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.im.im5.bean.ZYConversationExtra
import com.dorvinia.squeak.im.im5.bean.ZYConversationGroup

/**
 * 判断消息是否是撤回消息
 */
fun IConversation.isRecallMessage(): Boolean {
    return lastMessage.msgType == 100
}

/**
 * 判断会话是否置顶
 */
fun IConversation.isTopConverMsg(): Boolean {
    return groupId == ZYConversationGroup.GROUP_TOP.groupId
}

/**
 * 判断会话是否开启消息免打扰（从扩展字段中读取）
 */
fun IConversation.isNotDisturb(): Boolean {
    if (extra.isNullOrEmpty()) {
        return false
    }

    // Malformed JSON or any other parse error is logged and yields false, as do a null parse
    // result and a null disturbClose.
    return try {
        val extraBean =
            GsonUtil.instance.fromJson(extra, ZYConversationExtra::class.java)
        extraBean?.disturbClose ?: false
    } catch (e: Exception) {
        Logz.e(e.message)
        false
    }
}
