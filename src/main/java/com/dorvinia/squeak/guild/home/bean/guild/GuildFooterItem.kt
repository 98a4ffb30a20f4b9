package com.dorvinia.squeak.guild.home.bean.guild

/**
 * The fixed footer row at the end of a guild's channel list.
 */
class GuildFooterItem : IGuildContent
