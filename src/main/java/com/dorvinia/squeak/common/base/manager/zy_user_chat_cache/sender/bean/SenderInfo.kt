package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean

/**
 * The logged-in user as the sender of chat messages: nickname (the guild nickname when guildNickname is
 * set), portrait and, in a guild, the first member group.
 */
class SenderInfo(
    val userId: String,
    var nickname: String?,
    var portraitUrl: String?
) {
    var guildNickname: Boolean = false
    var memberGroupInfo: GuildFirstMemberGroupInfo? = null
}
