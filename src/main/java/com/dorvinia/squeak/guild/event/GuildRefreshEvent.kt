/*
 * Holds no data, so subscribers can react only to its type when post sends it on the default
 * EventBus.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildRefreshEvent : ValueHolder<Any>() {
    companion object {
        fun post() = EventBus.getDefault().post(GuildRefreshEvent())
    }
}
