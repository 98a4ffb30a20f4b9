package com.dorvinia.squeak.guild.home.bean.guild

/**
 * A guild's channel list as loaded, with the guild it belongs to.
 */
class GuildContentWrapper(val guildId: String, val list: ArrayList<IGuildContent>)
