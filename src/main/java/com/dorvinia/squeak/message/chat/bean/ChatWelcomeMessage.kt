/*
 * Wraps an IMessage as a chat welcome entry that always shows its time.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMChannelSourceMessage

/**
 * 欢迎消息
 */
class ChatWelcomeMessage(msg: IMessage) : ChatBaseMessage(msg = msg, isShowTime = true) {
    /**
     * Reads the content of the wrapped msg.
     */
    override fun getZYIM5Message(): ZYIMChannelSourceMessage? {
        // Safe cast gives null when msg is null or its content is another type.
        return msg?.content as? ZYIMChannelSourceMessage
    }

}
