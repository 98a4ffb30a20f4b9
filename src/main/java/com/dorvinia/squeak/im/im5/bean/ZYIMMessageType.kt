package com.dorvinia.squeak.im.im5.bean

import com.zentezo.im5.sdk.message.model.IM5MessageType

/**
 * The IM5 message types this app can show (written from MessageDisplayHelper.getDigestText): the
 * SDK's text, voice and image, and the app's own types 11101..11109 (video, file, in-site link,
 * join tips, channel source, send feedback, GIF, markdown, system notice). Any other type is
 * shown as "unavailable".
 */
object ZYIMMessageType {

    const val VIDEO = 11101
    const val FILE = 11102
    const val IN_SITE = 11103
    const val JOIN_TIPS = 11104
    const val CHANNEL_SOURCE = 11105
    const val SEND_FEEDBACK = 11106
    const val GIF = 11107
    const val MARKDOWN = 11108
    const val SYS_NOTIFY = 11109

    @JvmStatic
    fun isValid(msgType: Int): Boolean {
        return msgType == IM5MessageType.TYPE_CONTENT_TEXT ||
            msgType == IM5MessageType.TYPE_CONTENT_VOICE ||
            msgType == IM5MessageType.TYPE_CONTENT_IMAGE ||
            msgType in VIDEO..SYS_NOTIFY
    }
}
