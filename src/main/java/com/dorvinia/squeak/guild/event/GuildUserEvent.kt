/*
 * Posts a guild id paired with a target user id on the default EventBus; both are required and
 * have no defaults.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildUserEvent(
    var guildId: String,
    var targetUserId:String
) : ValueHolder<Any>() {

    companion object {
        @JvmStatic
        fun post(guildId: String,targetUserId:String) {
            EventBus.getDefault().post(GuildUserEvent(guildId,targetUserId))
        }
    }
}
