/*
 * Wraps an IM message as a media chat message whose content is an image.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5ImageMessage

class ChatPictureMessage(direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER, msg: IMessage, isNeedShowTime: Boolean = false, isNeedMerge: Boolean = false) :
    AbsChatMediaMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /**
     * Returns null when msg is null or its content is not an IM5ImageMessage.
     */
    override fun getZYIM5Message(): IM5ImageMessage? {
        return msg?.getContent() as? IM5ImageMessage
    }

}
