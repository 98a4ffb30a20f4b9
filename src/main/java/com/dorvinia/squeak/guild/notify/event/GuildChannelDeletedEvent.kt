package com.dorvinia.squeak.guild.notify.event

import org.greenrobot.eventbus.EventBus

/**
 * A channel of the guild was deleted (NotifyReceiver's delete-guild-channel push, posted after the
 * guild refresh and the alert).
 */
class GuildChannelDeletedEvent(val guildId: String?) {
    companion object {
        @JvmStatic
        fun post(guildId: String?) {
            EventBus.getDefault().post(GuildChannelDeletedEvent(guildId))
        }
    }
}
