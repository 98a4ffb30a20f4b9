package com.dorvinia.squeak.guild.channel.notify

import com.dorvinia.squeak.guild.event.GuildRefreshEvent

/**
 * Tells the open guild screens that a channel was changed (its name or settings), so that their channel lists
 * load again.
 */
object ChannelUpdateNotifier {
    @JvmStatic
    fun notifyChannelUpdated() {
        GuildRefreshEvent.post()
    }
}
