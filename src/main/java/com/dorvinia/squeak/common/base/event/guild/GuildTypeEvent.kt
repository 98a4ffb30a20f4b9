/*
 * Posts a guild id with an integer type code to the default EventBus as a plain, non-sticky event.
 */
package com.dorvinia.squeak.common.base.event.guild

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildTypeEvent(var guildId: String, var type: Int) : ValueHolder<Any>() {
    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3

        @JvmStatic
        fun post(guildId: String,type: Int = TYPE_0) {
            EventBus.getDefault().post(GuildTypeEvent(guildId,type))
        }
    }
}
