package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMChannelSourceMessage

/**
 * 欢迎消息
 */
class ChatWelcomeMessage(msg: IMessage) : ChatBaseMessage(msg = msg, isShowTime = true) {
    /**
     * Builds a fresh message instead of reading the wrapped msg, so the result depends only on
     * what obtain() gives.
     */
    override fun getZYIM5Message(): ZYIMChannelSourceMessage? {
        val message: IM5Message = IM5Message.obtain()
        return message.content as? ZYIMChannelSourceMessage
    }

}
