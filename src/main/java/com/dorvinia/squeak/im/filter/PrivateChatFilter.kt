/*
 * Accepts only messages exchanged with one user, matching on sender for incoming messages and on
 * target for outgoing ones.
 */
package com.dorvinia.squeak.im.filter

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MsgDirection

/**
 * 私聊userId过滤器
 * 用于根据userId过滤消息
 */
class PrivateChatFilter(val userId: String) : MessageFilter("私聊userId过滤") {
    /**
     * 匹配条件：
     * 1. 接收消息且发送者ID等于userId
     * 2. 发送消息且目标ID等于userId
     */
    override fun matches(message: IMessage): Boolean {
        // Messages with any other direction never match.
        return (message.messageDirection == MsgDirection.RECEIVE && message.fromId == userId) ||
            (message.messageDirection == MsgDirection.SEND && message.targetId == userId)
    }
}
