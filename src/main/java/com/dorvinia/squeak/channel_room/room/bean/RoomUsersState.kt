/*
 * Pairs a room-users response with a selected flag. Replacing the response through the setter is
 * bracketed by BlockTracer2 calls.
 */
package com.dorvinia.squeak.channel_room.room.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

class RoomUsersState(data: ZYPartyBusinessPtlbuf.ResponseLiveRoomUsers, var selected: Boolean) {

    var usersResponse = data
        set(value) {
            BlockTracer2.start(66663)
            field = value
            BlockTracer2.end(66663)
        }
}
