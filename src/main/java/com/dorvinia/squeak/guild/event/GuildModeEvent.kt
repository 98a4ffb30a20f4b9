/*
 * Posts a guild id with an integer mode on the default EventBus. guildId is private, so it is read
 * and changed only through getGuildId and setGuildId.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildModeEvent @JvmOverloads constructor(
    private var guildId: String,
    var mode: Int = 0
) : ValueHolder<Any>() {

    companion object {
        const val MODE_0 = 0

        const val MODE_1 = 1

        const val MODE_2 = 2

        const val MODE_3 = 3

        @JvmStatic
        @JvmOverloads
        fun post(guildId: String, mode: Int = MODE_0) {
            EventBus.getDefault().post(GuildModeEvent(guildId, mode))
        }
    }

    fun setGuildId(guildId: String) {
        this.guildId = guildId
    }

    fun getGuildId(): String {
        return guildId
    }
}
