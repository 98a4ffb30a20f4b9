/*
 * Turns a message into the extra data stored with a reply: its server id, type, digest text,
 * creation time and sender. It returns null for a null message or for one without a server id.
 */
package com.dorvinia.squeak.im.reply

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ReplyMessageExtra
import com.dorvinia.squeak.im.message.util.MessageDisplayHelper

object ReplyMessageHelper {
    fun toReplyExtra(message: IMessage?): ReplyMessageExtra? {
        if (message == null || message.getSerMsgId() == null) {
            return null
        }
        return ReplyMessageExtra(
            message.getSerMsgId(),
            message.getMsgType(),
            MessageDisplayHelper.getDigestText(message),
            message.getCreateTime(),
            message.getUserInfo(),
        )
    }
}
