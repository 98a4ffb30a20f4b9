/*
 * Decides whether a conversation is in the pinned group by comparing its groupId with the
 * GROUP_TOP entry's groupId.
 */
package com.dorvinia.squeak.im.message.util

import com.zentezo.im5.sdk.conversation.IConversation
import com.dorvinia.squeak.im.im5.bean.ZYConversationGroup

/**
 * 分组判断工具类
 */
object ConversationGroupChecker {

    /**
     * 判断会话是否在置顶分组中
     */
    fun isTopGroup(conversation: IConversation): Boolean {
        return conversation.groupId == ZYConversationGroup.GROUP_TOP.groupId
    }
}
