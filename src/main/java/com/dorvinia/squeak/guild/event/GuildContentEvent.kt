/*
 * Posts a nullable content string and an enabled flag on the default EventBus; enabled is false
 * unless the caller passes true.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class GuildContentEvent(
    val content: String?,
    val enabled: Boolean
) : ValueHolder<Any>() {

    companion object {
        @JvmStatic
        fun post(content: String?, enabled: Boolean = false) {
            EventBus.getDefault().post(GuildContentEvent(content, enabled))
        }
    }
}
