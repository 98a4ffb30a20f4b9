/*
 * Posts a field-less event on the default EventBus, so subscribers get only the signal that it
 * happened.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildSyncEvent : ValueHolder<Any>() {
    companion object {
        fun post() {
            EventBus.getDefault().post(GuildSyncEvent())
        }
    }
}
