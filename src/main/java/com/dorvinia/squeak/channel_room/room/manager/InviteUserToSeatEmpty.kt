/*
 * Reports an empty invite-to-seat outcome by calling the result function with null, inside a
 * BlockTracer2 span.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat

class InviteUserToSeatEmpty(val inviteUserToSeatResult: (ResponseInviteUserToSeat.Builder?) -> Unit) :
        (() -> Unit) {
    override fun invoke() {
        BlockTracer2.begin(63334)
        inviteUserToSeatResult.invoke(null)
        BlockTracer2.end(63334)
    }

}
