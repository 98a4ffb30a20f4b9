package com.dorvinia.squeak.guild.event

import org.greenrobot.eventbus.EventBus

/**
 * Carries no data; subscribers treat its arrival as the signal to refresh.
 */
class GuildRefreshEvent {
    companion object {
        fun post() = EventBus.getDefault().post(GuildRefreshEvent())
    }
}
