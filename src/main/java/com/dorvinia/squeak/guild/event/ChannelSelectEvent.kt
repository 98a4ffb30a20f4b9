/*
 * Announces that a channel of a guild was chosen at a list position, posted on the default
 * EventBus.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class ChannelSelectEvent @JvmOverloads constructor(val guildId: String, val channelId: String, val position: Int) : ValueHolder<Any>() {
    companion object {

        /**
         * JvmStatic lets Java call post directly on the class.
         */
        @JvmStatic
        fun post(guildId: String, channelId: String, position: Int) =
                EventBus.getDefault().post(ChannelSelectEvent(guildId, channelId, position))
    }
}
