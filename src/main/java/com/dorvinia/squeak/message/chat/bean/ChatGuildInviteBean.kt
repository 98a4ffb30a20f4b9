package com.dorvinia.squeak.message.chat.bean

/**
 * Adds nothing to ChatInnerLinkBean; passes all four arguments through, with isDirty defaulting to
 * true.
 */
class ChatGuildInviteBean(isLoading: Boolean, url: String, chatInnerResultBean: ChatInnerResultBean?, isDirty: Boolean = true)
    : ChatInnerLinkBean(isLoading, url, chatInnerResultBean, isDirty)
