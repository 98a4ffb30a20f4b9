package com.dorvinia.squeak.message.chat.bean

/**
 * The parse result of a guild invite link (ChatInnerResultBean reads it with Gson from the server's parseData):
 * whether the code is still valid, the guild, the channel it invites to ("0": none) and its member counts, and
 * whether the current user is in the guild already.
 */
data class GuildInnerLinkBean(
    val valid: Boolean = false,
    val guildId: String? = null,
    val guildName: String? = null,
    val guildLogoUrl: String? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val channelType: Int = 0,
    val onlineCount: Int = 0,
    val totalCount: Int = 0,
    val isJoined: Boolean = false
)
