/*
 * Wraps an IM message that carries a system notice, and by default treats it as received, with no
 * time shown and no merging.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSysNotifyMessage

/**
 * 系统通知
 */
class ChatSysNotifyMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false
) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {

    /**
     * The as? cast gives null instead of throwing when msg is null or its content is not a
     * ZYIMSysNotifyMessage, so callers must handle null.
     */
    override fun getZYIM5Message(): ZYIMSysNotifyMessage? {
        return msg?.content as? ZYIMSysNotifyMessage
    }

}
