package com.dorvinia.squeak.common.base.bean.club

/**
 * The voice room that the floating window and its menu stand for: its guild and channel, and the channel's name.
 */
data class ClubRoomInfo(
    var guildId: String = "",
    var channelId: String = "",
    var channelName: String = ""
)
