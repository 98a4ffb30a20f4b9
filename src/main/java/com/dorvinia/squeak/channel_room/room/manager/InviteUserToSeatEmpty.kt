package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.AppTracer
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat

/**
 * Reports an absent invite result by calling the handler with null, so the handler must accept
 * null.
 */
class InviteUserToSeatEmpty(val inviteUserToSeatResult: (ResponseInviteUserToSeat.Builder?) -> Unit) :
        (() -> Unit) {
    override fun invoke() {
        AppTracer.begin(63334)
        inviteUserToSeatResult.invoke(null)
        AppTracer.end(63334)
    }

}
