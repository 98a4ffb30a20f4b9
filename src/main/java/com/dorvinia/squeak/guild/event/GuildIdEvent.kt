/*
 * Sends a guild id alone over the default EventBus, through post or its alias postEvent.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class GuildIdEvent @JvmOverloads constructor(var guildId: String) : ValueHolder<Any>() {
    companion object {
        @JvmStatic
        fun post(guildId: String) = EventBus.getDefault().post(GuildIdEvent(guildId))

        /**
         * Delegates to post and does no other work.
         */
        @JvmStatic
        fun postEvent(guildId: String) = post(guildId)
    }
}
