package com.dorvinia.squeak.guild.home.bean.guild

import fm.zhiya.guild.protocol.bean.ChannelDataObject
import fm.zhiya.guild.protocol.bean.ChannelObject

/**
 * A channel row of a guild's channel list, built from the server's channel and channel data
 * (GuildChannelLoader) or from ids alone when a link or push opens a channel.
 */
abstract class ChannelItem(
    var guildId: String,
    var id: String,
    var name: String,
    var type: Int
) : IGuildContent {

    var channelMode: Int = 0
    var categoryId: String = ""
    var position: Int = 0
    var isForbidden: Boolean = false
    var channelData: ChannelDataObject? = null
    var isVipChannel: Boolean = false
    var guildIsDeleted: Boolean = false

    constructor(guildId: String, channel: ChannelObject, channelData: ChannelDataObject?) :
            this(guildId, channel.id, channel.name, channel.type) {
        channelMode = channel.channelMode
        categoryId = channel.categoryId
        position = channel.position
        isForbidden = channel.isForbidden
        this.channelData = channelData
    }
}

/** Channel type 1. */
class TextChannelItem : ChannelItem {
    var unreadMsgCount: Int = 0
    var mentionUnreadCount: Int = 0

    constructor(guildId: String, channelId: String, channelName: String) : super(guildId, channelId, channelName, 1)
    constructor(guildId: String, channel: ChannelObject, channelData: ChannelDataObject?) : super(guildId, channel, channelData)
}

/** Channel type 2. */
class VoiceChannelItem : ChannelItem {
    constructor(guildId: String, channelId: String, channelName: String) : super(guildId, channelId, channelName, 2)
    constructor(guildId: String, channel: ChannelObject, channelData: ChannelDataObject?) : super(guildId, channel, channelData)
}

/** Channel type 3. */
class ForumChannelItem : ChannelItem {
    var unreadMsgCount: Int = 0

    constructor(guildId: String, channelId: String, channelName: String) : super(guildId, channelId, channelName, 3)
    constructor(guildId: String, channel: ChannelObject, channelData: ChannelDataObject?) : super(guildId, channel, channelData)
}

/** Channel type 4, a web link channel; its address is channelData.webUrl. */
class DIYLinkChannelItem : ChannelItem {
    constructor(guildId: String, channelId: String, channelName: String) : super(guildId, channelId, channelName, 4)
    constructor(guildId: String, channel: ChannelObject, channelData: ChannelDataObject?) : super(guildId, channel, channelData)
}
