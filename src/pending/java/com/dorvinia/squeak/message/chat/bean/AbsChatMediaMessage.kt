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
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge)
