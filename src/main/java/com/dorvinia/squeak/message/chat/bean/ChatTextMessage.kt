/*
 * Wraps an IM message whose content is expected to be IM5TextMessage, and by default treats it as
 * received, with no time shown and no merging.
 */
package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5TextMessage

@SuppressLint("ParcelCreator")
class ChatTextMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /**
     * Gives null when msg is null or its content is not an IM5TextMessage.
     */
    override fun getZYIM5Message(): IM5TextMessage? {
        return msg?.content as? IM5TextMessage
    }

}
