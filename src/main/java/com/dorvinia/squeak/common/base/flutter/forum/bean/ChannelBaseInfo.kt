package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The channel whose VIP pay page Flutter asks to open.
 */
class ChannelBaseInfo(
    val channelId: String = "",
    val channelName: String = "",
    val guildId: String = ""
)
