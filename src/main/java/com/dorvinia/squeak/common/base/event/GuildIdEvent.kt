/*
 * Carries one guild id; post wraps the string and sends it through the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

class GuildIdEvent(var guildId: String) {

    companion object {
        fun post(guildId: String) {
            val event = GuildIdEvent(guildId)
            EventBus.getDefault().post(event)
        }
    }
}
