package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage

/**
 * The chat items whose message carries media (picture, gif, video, file); the media item delegates and the
 * preview page take this type.
 */
abstract class AbsChatMediaMessage(
    direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
    msg: IMessage?,
    isNeedShowTime: Boolean = false,
    isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /** The media's load state as the rows draw it: -1 none yet (follows the send status), 0 done, 1 loading, 2 failed, 3 downloading. */
    var loadState: Int = -1

    /** Which transfer loadState describes, as MediaDownloadEvent.status carries it (256, 512 download, 768 upload). */
    var loadType: Int = 0

    /** The transfer's progress as a fraction, 0 to 1. */
    var progress: Float = 0f
}
