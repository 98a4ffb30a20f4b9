package com.dorvinia.squeak.guild.home.itemdelegate.guild

import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem

/**
 * Told when a channel row of the guild's channel list is long-pressed, with the row's adapter position.
 */
interface IChannelLongClickListener {
    fun onLongClick(position: Int, item: ChannelItem)
}
