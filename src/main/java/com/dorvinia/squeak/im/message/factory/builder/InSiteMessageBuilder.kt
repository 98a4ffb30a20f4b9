/*
 * Turns text plus an optional extra into in-site message content and rebuilds such content from
 * its JSON form. The extra is serialized to JSON before it is stored. Unlike the media builders,
 * decoding takes no local path.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ZYIMInSiteMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

object InSiteMessageBuilder {

    fun decodeInSiteMessage(msgContentJson: String): ZYIMInSiteMessage {
        val messageContent = ZYIMInSiteMessage().apply {
            decode(msgContentJson)
        }
        return messageContent
    }

    /**
     * The extra may be null; it is passed straight to MessageExtraJson.toJson.
     */
    fun buildInSiteMessage(text: String, extra: ZYIMMessageContentExtra?): ZYIMInSiteMessage {
        val inSiteMessage = ZYIMInSiteMessage().apply {
            this.text = text
            this.extra = MessageExtraJson.toJson(extra)
        }
        return inSiteMessage
    }
}
