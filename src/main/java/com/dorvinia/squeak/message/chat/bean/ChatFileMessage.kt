/*
 * Wraps an IM message as a file chat item on the media-message base, exposing its content as a
 * file payload.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage

/**
 * 文件消息
 */
class ChatFileMessage(direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
                      msg: IMessage,
                      isNeedShowTime: Boolean = false,
                      isNeedMerge: Boolean = false
) : AbsChatMediaMessage(direction,msg,isNeedShowTime,isNeedMerge) {
    /**
     * Yields null when msg is null or its content is not a ZYIMFileMessage, because the safe cast
     * returns null instead of throwing.
     */
    override fun getZYIM5Message(): ZYIMFileMessage? {
        return msg?.content as? ZYIMFileMessage
    }
}
