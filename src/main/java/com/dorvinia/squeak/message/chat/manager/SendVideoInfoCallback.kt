package com.dorvinia.squeak.message.chat.manager

import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.im.im5.bean.VideoMessageInfo

/**
 * A null info and a missing listener both end in the same toast, so the user sees one failure
 * message.
 */
internal fun ChatMediaSendManager.sendVideoInfoCallback(): (info: VideoMessageInfo?) -> Unit =
    { info ->
        if (info != null) {
            // no listener means the video cannot be sent either
            listener?.sendVideo(info) ?: showToast("无法读取该视频信息")
        } else showToast("无法读取该视频信息")
    }
