/*
 * Issues the invite-user-to-seat call for a party and a user through LiveRoomApi.instance and
 * returns its Deferred builder unawaited.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat
import kotlinx.coroutines.Deferred

class InviteUserToSeatRequest(
        val partyId: Long,
        val userId: Long
) : (() -> Deferred<ResponseInviteUserToSeat.Builder>) {
    override fun invoke(): Deferred<ResponseInviteUserToSeat.Builder> {
        BlockTracer2.begin(63633)
        // Arguments go in the order partyId, then userId. Both are Long, so swapping them would
        // still compile.
        val instance = LiveRoomApi.instance.inviteUserToSeat(
                partyId,
                userId
        )
        BlockTracer2.end(63633)
        return instance
    }

}
