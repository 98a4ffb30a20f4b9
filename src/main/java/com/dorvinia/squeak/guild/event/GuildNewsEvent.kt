/*
 * Wraps one guild news content value and posts it on the default EventBus, with JvmStatic making
 * post callable from Java as a static method.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.guild.home.bean.guild.GuildNewsContentInfo
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class GuildNewsEvent @JvmOverloads constructor(val guildNewsContentInfo: GuildNewsContentInfo) :
    ValueHolder<Any>() {
    companion object {

                @JvmStatic
        fun post(guildNewsContentInfo: GuildNewsContentInfo) =
                EventBus.getDefault().post(GuildNewsEvent(guildNewsContentInfo))
    }
}
