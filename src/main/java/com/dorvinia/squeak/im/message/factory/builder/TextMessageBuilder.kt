/*
 * Builds the SDK's plain text message content from a string plus an optional extra, and decodes
 * such content from its JSON form. Building goes through the SDK's obtain factory rather than a
 * constructor.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

object TextMessageBuilder {

    fun decodeTextMessage(msgContentJson: String): IM5TextMessage {
        val textMessageContent = IM5TextMessage().apply {
            decode(msgContentJson)
        }
        return textMessageContent
    }

    fun buildTextMessage(contentStr: String, extra: ZYIMMessageContentExtra?): IM5TextMessage {
        // obtain sets the text, and the serialized extra is added on the returned instance.
        val textMessage = IM5TextMessage.obtain(contentStr).apply {
            this.extra = MessageExtraJson.toJson(extra)
        }
        return textMessage
    }
}
