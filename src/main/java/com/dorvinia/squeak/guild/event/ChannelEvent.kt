/*
 * Carries a changed channel with its muted and highlighted flags and an optional reason over the
 * default EventBus, and the companion's post both sends the event and drops the cached member
 * group query for the channel's guild.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import org.greenrobot.eventbus.EventBus

class ChannelEvent(item: ChannelItem, var muted: Boolean = false, var highlighted: Boolean = false,
                   var reason: String? = null) : ValueHolder<Any>() {

    var channel: ChannelItem = item
        set(channel) { field = channel }
        get() = field

    companion object {
        fun post(
            item: ChannelItem,
            muted: Boolean = false,
            highlighted: Boolean = false,
            reason: String? = null
        ) =
                EventBus.getDefault().post(
                    ChannelEvent(
                        item,
                        muted,
                        highlighted,
                        reason
                    )
                ).apply {
                    // Drop the cached member group query of the channel's guild
                    ServiceLocator.messageService.removeTextChannelMemberGroupQueryCache(item.guildId)
                }
    }
}
