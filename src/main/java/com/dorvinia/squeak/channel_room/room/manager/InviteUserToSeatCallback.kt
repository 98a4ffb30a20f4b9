/*
 * Hands an invite-user-to-seat response builder unchanged to the wrapped result function, inside a
 * BlockTracer2 span.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat

class InviteUserToSeatCallback(val inviteUserToSeatResult: (ResponseInviteUserToSeat.Builder) -> Unit) :
        (ResponseInviteUserToSeat.Builder) -> Unit {
    override fun invoke(builder: ResponseInviteUserToSeat.Builder) {
        BlockTracer2.begin(64344)
        // The builder is passed unbuilt, so the receiver reads it, or changes it, directly.
        inviteUserToSeatResult.invoke(builder)
        BlockTracer2.end(64344)
    }

}
