/*
 * Posts a fresh, empty RoomRefreshEvent to the default EventBus through post(). The posting is
 * bracketed by BlockTracer2 start and end calls that share one id.
 */
package com.dorvinia.squeak.channel_room.event

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class RoomRefreshEvent : ValueHolder<Any>() {

    companion object {
        fun post() {
            BlockTracer2.start(66507)
            EventBus.getDefault().post(RoomRefreshEvent())
            BlockTracer2.end(66507)
        }
    }
}
