package com.dorvinia.squeak.guild.home.bean.guild

import fm.zhiya.guild.protocol.bean.GuildObject
import java.io.Serializable

/**
 * The guild a home page shows (passed to GuildChannelFragment in its arguments, so Serializable): the server's
 * guild fields and whether the current user has joined it. An empty item stands for "no guild".
 */
class GuildItem(
    var id: String = "",
    var name: String = "",
    var introduction: String = "",
    var logoUrl: String = "",
    var ownerId: String = "",
    var join: Boolean = false
) : Serializable {

    constructor(guild: GuildObject) : this(guild.id ?: "", guild.name ?: "", guild.introduction ?: "", guild.logoUrl ?: "", guild.ownerId ?: "")
}
