package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint
import com.dorvinia.squeak.common.base.preview.MediaPreviewInfo
import com.dorvinia.squeak.im.im5.bean.content.ZYIMMDTextMessage
import com.zentezo.im5.sdk.message.IMessage

/**
 * A markdown text message of a text channel. resInfoList holds the images and links of the rendered text, in
 * the order the renderer collected them; the preview page pages through them by that order.
 */
@SuppressLint("ParcelCreator")
class ChatMDTextMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    val resInfoList: MutableList<MediaPreviewInfo> = mutableListOf()

    /**
     * Safe cast to ZYIMMDTextMessage; null for other content or a missing msg.
     */
    override fun getZYIM5Message(): ZYIMMDTextMessage? {
        return msg?.content as? ZYIMMDTextMessage
    }
}
