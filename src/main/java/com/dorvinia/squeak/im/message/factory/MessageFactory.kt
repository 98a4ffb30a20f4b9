package com.dorvinia.squeak.im.message.factory

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.model.IM5MsgContent
import com.zentezo.im5.sdk.profile.UserInfo

/**
 * im5消息的生成工厂
 */
object MessageFactory {

    /**
     * 生成单个消息
     *
     * @param targetId 对话Id
     * @param convType 对话类型
     * @param content  消息体
     * @param userInfo 用户信息
     * @return im5消息
     */
    fun createMessage(targetId: String, convType: IM5ConversationType, content: IM5MsgContent, userInfo: UserInfo): IM5Message {
        val message = IM5Message.obtain(targetId, convType, content)
        // The SDK call only takes target, type and content, so the sender's profile is attached
        // afterwards on the returned message.
        message.userInfo = userInfo
        return message
    }
}
