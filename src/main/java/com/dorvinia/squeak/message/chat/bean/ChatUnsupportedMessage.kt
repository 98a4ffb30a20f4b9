/*
 * Wraps an IM message and exposes its content as the base content type, with the same constructor
 * defaults as the other wrappers.
 */
package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5MsgContent

@SuppressLint("ParcelCreator")
class ChatUnsupportedMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /**
     * Has no cast, so any IM5MsgContent comes back as it is, and the result is null only when msg
     * or its content is null.
     */
    override fun getZYIM5Message(): IM5MsgContent? {
        return msg?.content
    }

}
