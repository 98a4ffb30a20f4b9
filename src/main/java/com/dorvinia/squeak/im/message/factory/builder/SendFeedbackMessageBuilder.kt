/*
 * Wraps a text string in feedback message content; unlike the other builders, it sets no extra and
 * has no decode path.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.im.im5.bean.content.ZYIMSendFeedbackMessage

object SendFeedbackMessageBuilder {

    fun buildSendFeedbackMessage(textStr: String): ZYIMSendFeedbackMessage {
        val sendFeedbackMessage = ZYIMSendFeedbackMessage().apply {
            this.text = textStr
        }
        return sendFeedbackMessage
    }
}
