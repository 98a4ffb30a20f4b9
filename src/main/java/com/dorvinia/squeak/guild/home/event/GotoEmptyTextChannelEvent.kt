package com.dorvinia.squeak.guild.home.event

import org.greenrobot.eventbus.EventBus

/**
 * The server tab has no text channel to show any more (the shown one was deleted): the home shows the empty
 * channel page instead.
 */
class GotoEmptyTextChannelEvent(val guildId: String = "") {
    companion object {
        @JvmStatic
        fun post(guildId: String = "") {
            EventBus.getDefault().post(GotoEmptyTextChannelEvent(guildId))
        }
    }
}
