package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag

/**
 * In-site (guild inner link) message, type 11103 ("站内消息"): a text message whose extra
 * carries the in-site type and the external link cards (ChatGuildInnerLinkMessage reads them).
 */
@MessageTag(flag = 3, type = 11103)
class ZYIMInSiteMessage : IM5TextMessage()
