package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Changed permissions of a channel (channelId set) or of a guild (guildId set), sent to Flutter.
 */
class ForumPermissionChangeInfo(
    val permissions: List<String>,
    val channelId: String = "",
    val guildId: String = ""
)
