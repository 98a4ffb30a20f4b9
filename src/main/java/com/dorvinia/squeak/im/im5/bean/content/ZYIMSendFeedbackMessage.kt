package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag

/**
 * The "send feedback" system tip in a chat (written from SendFeedbackMessageBuilder and
 * ChatSendFeedbackDelegate): a text message whose text is the tip shown. Type 11106 is the free
 * number between the other ZYIM types (an assumption: no caller names it).
 */
@MessageTag(flag = 3, type = 11106)
class ZYIMSendFeedbackMessage : IM5TextMessage()
