/*
 * Wraps a GuildUnReadInfo in an event and posts it on the default EventBus through post, which
 * Java callers reach statically as GuildUnReadEvent.post.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.guild.home.bean.guild.GuildUnReadInfo
import org.greenrobot.eventbus.EventBus

class GuildUnReadEvent @JvmOverloads constructor(var guildUnReadInfo: GuildUnReadInfo) : ValueHolder<Any>() {

    companion object {
        @JvmStatic
        fun post(info: GuildUnReadInfo) {
            EventBus.getDefault().post(GuildUnReadEvent(info))
        }
    }
}
