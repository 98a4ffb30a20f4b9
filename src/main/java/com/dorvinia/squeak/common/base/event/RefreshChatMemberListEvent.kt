package com.dorvinia.squeak.common.base.event

/**
 * Asks the channel member lists to reload: content is the guild id whose lists reload, or empty
 * for every list.
 */
class RefreshChatMemberListEvent(var content: String? = null)
