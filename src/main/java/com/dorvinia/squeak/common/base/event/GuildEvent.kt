/*
 * Delivers guild updates (a guild id, an optional integer value and an enabled flag) to default
 * EventBus subscribers, built and posted in one call by the companion's post.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

class GuildEvent(
        val guildId: String,
        var value: Int?,
        val enabled: Boolean = false
) {
    companion object {

        const val TYPE_FIRST = 0x01
        const val TYPE_SECOND = 0x04
        const val TYPE_THIRD = 0x05
        const val TYPE_FOURTH = 0x06

        @JvmStatic
        @JvmOverloads
        fun post(guildId: String, value: Int?, enabled: Boolean = false) {
            EventBus.getDefault().post(GuildEvent(guildId, value, enabled))
        }
    }
}
