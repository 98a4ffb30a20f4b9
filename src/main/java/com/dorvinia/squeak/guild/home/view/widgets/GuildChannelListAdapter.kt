package com.dorvinia.squeak.guild.home.view.widgets

import com.drakeet.multitype.MultiTypeAdapter

/**
 * The adapter of a guild's channel list (header, categories, channels, footer); the channel rows read their item
 * back from its items by adapter position.
 */
class GuildChannelListAdapter : MultiTypeAdapter()
