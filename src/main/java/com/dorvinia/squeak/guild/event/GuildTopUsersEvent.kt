/*
 * Posts a guild id and its list of voice channel top users on the default EventBus.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import fm.zhiya.guild.protocol.bean.VoiceChannelTopUser
import org.greenrobot.eventbus.EventBus

class GuildTopUsersEvent @JvmOverloads constructor(
    val guildId: String,
    val voiceChannelTopUsers: MutableList<VoiceChannelTopUser>
) : ValueHolder<Any>() {
    companion object {
        @JvmStatic
        fun post(guildId: String, voiceChannelTopUsers: MutableList<VoiceChannelTopUser>) {
            // The list is passed along as it is, not copied, so later changes to it are seen by
            // subscribers that keep the event.
            EventBus.getDefault().post(GuildTopUsersEvent(guildId, voiceChannelTopUsers))
        }
    }
}
