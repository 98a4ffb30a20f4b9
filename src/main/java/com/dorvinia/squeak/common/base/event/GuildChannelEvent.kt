/*
 * Pairs a guild id with a channel id and posts them together as one event on the default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildChannelEvent(val guildId: String, val channelId: String): ValueHolder<Any>() {

    companion object {
        fun post(guildId: String, channelId: String) {
            EventBus.getDefault().post(GuildChannelEvent(guildId, channelId))
        }
    }
}
