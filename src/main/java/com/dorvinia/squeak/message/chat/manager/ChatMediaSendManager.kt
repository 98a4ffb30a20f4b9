package com.dorvinia.squeak.message.chat.manager

import com.dorvinia.squeak.im.im5.bean.VideoMessageInfo

/**
 * Sends the media a chat picks (its video path: sendVideoLocalPathCallback, sendVideoInfoCallback) through
 * the listener that the chat page sets.
 */
class ChatMediaSendManager {

    var listener: OnMediaSendListener? = null

    interface OnMediaSendListener {
        fun sendVideo(info: VideoMessageInfo)
    }
}
