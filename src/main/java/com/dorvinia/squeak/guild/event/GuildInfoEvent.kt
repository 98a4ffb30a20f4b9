/*
 * Posts a guild's id, logo and name together as one event on the default EventBus, with JvmStatic
 * letting Java call post on the class.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class GuildInfoEvent @JvmOverloads constructor(var guildId: String, var logo: String, var name: String) : ValueHolder<Any>() {
    companion object {
                @JvmStatic
        fun post(guildId: String, logo: String, name: String) =
                EventBus.getDefault().post(GuildInfoEvent(guildId, logo, name))
    }
}
