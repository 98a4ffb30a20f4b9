/*
 * Wraps an IM message that carries join tips, and sets shouldHandleSelectionState to true on
 * ChatBaseMessage, which the other wrappers here leave unset.
 */
package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMJoinTipsMessage

@SuppressLint("ParcelCreator")
class ChatSystemTipMessage(
    direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
    msg: IMessage,
    isNeedShowTime: Boolean = false,
    isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge, shouldHandleSelectionState = true) {

    /**
     * Gives null rather than throwing when msg is null or its content is some other type, such as
     * plain text.
     */
    override fun getZYIM5Message(): ZYIMJoinTipsMessage? {
        return msg?.content as? ZYIMJoinTipsMessage
    }

}
