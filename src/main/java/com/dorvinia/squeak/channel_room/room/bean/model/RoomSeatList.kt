/*
 * Wraps a mutable list of RoomSeat that starts empty. Its setter replaces the whole list between
 * BlockTracer2 start and end calls.
 */
package com.dorvinia.squeak.channel_room.room.bean.model

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_room.room.bean.RoomSeat

class RoomSeatList: BaseBean() {
    var seats: ArrayList<RoomSeat> = arrayListOf()
        set(value) {
            BlockTracer2.start(65776)
            field=value
            BlockTracer2.end(65776)
        }
}
