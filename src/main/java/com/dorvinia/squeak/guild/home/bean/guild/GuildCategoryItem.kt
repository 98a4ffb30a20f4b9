package com.dorvinia.squeak.guild.home.bean.guild

import fm.zhiya.guild.protocol.bean.ChannelCategoryObject

/**
 * A category header of a guild's channel list; the channels that follow it belong to it.
 */
class GuildCategoryItem(
    var id: String,
    var name: String,
    var guildId: String,
    var position: Int = 0
) : IGuildContent {

    constructor(category: ChannelCategoryObject, guildId: String) : this(category.id, category.name, guildId, category.position)
}
