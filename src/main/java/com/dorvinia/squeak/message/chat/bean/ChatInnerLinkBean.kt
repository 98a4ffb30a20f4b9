package com.dorvinia.squeak.message.chat.bean

/**
 * One in-site link card of a chat message (the base of ChatGuildInviteBean and ChatSharePostBean,
 * written from them and from the card delegates that read it): the link's url, whether its details
 * are still being fetched, the fetched result, and whether the card must be fetched again.
 */
open class ChatInnerLinkBean(
    var isLoading: Boolean,
    val url: String,
    var chatInnerResultBean: ChatInnerResultBean?,
    var isDirty: Boolean = true
)
