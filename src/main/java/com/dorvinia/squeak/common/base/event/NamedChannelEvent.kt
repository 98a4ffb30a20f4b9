/*
 * Carries a named channel's guild and channel ids along with an integer position, sent on the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.event

import org.greenrobot.eventbus.EventBus

/**
 * @description: 具名频道事件
 **/
class NamedChannelEvent(var name: String, var guildId: String, var channelId: String, var position: Int) {
    companion object {
        /**
         * Every argument is required, because none has a default.
         */
        fun post(name: String, guildId: String, channelId: String, position: Int) {
            val event = NamedChannelEvent(name, guildId, channelId, position)
            EventBus.getDefault().post(event)
        }
    }
}
