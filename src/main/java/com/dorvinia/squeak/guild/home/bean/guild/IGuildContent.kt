package com.dorvinia.squeak.guild.home.bean.guild

/**
 * A row of a guild's channel list: a category header (GuildCategoryItem), a channel (ChannelItem) or the footer.
 */
interface IGuildContent
