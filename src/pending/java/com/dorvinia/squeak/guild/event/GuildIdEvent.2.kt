package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildIdEvent @JvmOverloads constructor(
    val guildId: String
) : ValueHolder<Any>() {
    companion object {
        @JvmStatic
        fun post(guildId: String) {
            EventBus.getDefault().post(GuildIdEvent(guildId))
        }
    }
}
