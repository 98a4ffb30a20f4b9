/*
 * Wraps an IM message that carries send-feedback content as a chat message flagged as a system
 * message.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSendFeedbackMessage

class ChatSendFeedbackMessage(
    direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
    msg: IMessage,
    isNeedShowTime: Boolean = false, isNeedMerge: Boolean = false
) :
    ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge, isSystemMessage = true) {


    /**
     * Yields null if msg is null or its content is another type, so callers must handle the
     * missing case.
     */
    override fun getZYIM5Message(): ZYIMSendFeedbackMessage? {
        return msg?.getContent() as? ZYIMSendFeedbackMessage
    }
}
