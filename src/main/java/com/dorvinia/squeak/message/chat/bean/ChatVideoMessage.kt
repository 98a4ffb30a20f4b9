/*
 * Wraps a video IM message and extends AbsChatMediaMessage rather than ChatBaseMessage directly,
 * with the same constructor defaults.
 */
package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage

@SuppressLint("ParcelCreator")
class ChatVideoMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false
) : AbsChatMediaMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /**
     * Gives null when msg is null or its content is not a ZYIMVideoMessage.
     */
    override fun getZYIM5Message(): ZYIMVideoMessage? {
        return msg?.content as? ZYIMVideoMessage
    }

}
