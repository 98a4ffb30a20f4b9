/*
 * Holds a check entry point that receives a list of messages.
 */
package com.dorvinia.squeak.im.message.check

import com.zentezo.im5.sdk.message.IMessage

/**
 * 消息列表校验器
 */
class MessageListChecker {

    fun checkMessageList(messageList: List<IMessage>) {
    }
}
