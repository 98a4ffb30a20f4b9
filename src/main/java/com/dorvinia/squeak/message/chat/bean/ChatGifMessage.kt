/*
 * Wraps an IM message as a chat item on the media-message base, exposing its content as a
 * ZYIMGifMessage.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage

class ChatGifMessage(direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
                     msg: IMessage,
                     isNeedShowTime: Boolean = false,
                     isNeedMerge: Boolean = false
) : AbsChatMediaMessage(direction,msg,isNeedShowTime,isNeedMerge) {
    /**
     * Null when msg is null or its content is another type; the safe cast never throws.
     */
    override fun getZYIM5Message(): ZYIMGifMessage? {
        return msg?.content as? ZYIMGifMessage
    }
}
