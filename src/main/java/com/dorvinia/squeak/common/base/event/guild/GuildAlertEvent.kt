/*
 * Wraps a guild id, channel id and alert text in an event and posts it on the default EventBus.
 */
package com.dorvinia.squeak.common.base.event.guild

import org.greenrobot.eventbus.EventBus

/**
 * 公会相关提示
 */
class GuildAlertEvent constructor(val guildId: String, val channelId: String, val alertMsg: String) {
    companion object {
        @JvmStatic
        fun post(guildId: String?, channelId: String?, alertMsg: String?) {
            // If any argument is null, nothing is posted and no error is raised.
            if (guildId != null && channelId != null && alertMsg != null) {
                EventBus.getDefault().post(GuildAlertEvent(guildId, channelId, alertMsg))
            }
        }
    }
}
