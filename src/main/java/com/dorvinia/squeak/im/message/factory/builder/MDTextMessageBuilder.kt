/*
 * Turns markdown text plus an optional extra into MD text message content and rebuilds such
 * content from its JSON form. The extra is serialized to JSON before it is stored. Decoding takes
 * no local path override.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ZYIMMDTextMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

object MDTextMessageBuilder {

    fun decodeMDTextMessage(msgContentJson: String): ZYIMMDTextMessage {
        val mdTextMessage = ZYIMMDTextMessage().apply {
            decode(msgContentJson)
        }
        return mdTextMessage
    }

    /**
     * The text is stored as given; nothing here parses or checks the markdown.
     */
    fun buildMDTextMessage(text: String, extra: ZYIMMessageContentExtra?): ZYIMMDTextMessage {
        val mdMessage = ZYIMMDTextMessage().apply {
            this.text = text
            this.extra = MessageExtraJson.toJson(extra)
        }
        return mdMessage
    }
}
