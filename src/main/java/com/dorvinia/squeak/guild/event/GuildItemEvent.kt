/*
 * Carries a guild item with its list position, its visible, notify and refresh flags and a
 * timestamp, which the companion's post builds and sends on the default EventBus.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import org.greenrobot.eventbus.EventBus

/**
 * The constructor requires a timestamp, while post fills in 0 when it is omitted; a null position
 * means none was passed.
 */
class GuildItemEvent(val item: GuildItem,
                     val position: Int? = null,
                     val visible: Boolean = false,
                     val notify: Boolean = true,
                     val timestamp: Long,
                     val refresh: Boolean = true) : ValueHolder<Any>() {
    companion object {

        fun post(
            item: GuildItem,
            position: Int? = null,
            visible: Boolean = false,
            notify: Boolean = true,
            timestamp: Long = 0,
            refresh: Boolean = true
        ) = EventBus.getDefault().post(
            GuildItemEvent(
                item,
                position,
                visible,
                notify,
                timestamp,
                refresh
            )
        )
    }
}
