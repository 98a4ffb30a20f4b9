/*
 * Exposes the reply-seat-invitation result callback as a function object of the same type,
 * forwarding each response builder unchanged; the parameter is non-null, so null cannot pass.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestReplySeatInvitation1(
    private val replySeatInvitationResult: (ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder) -> Unit
) : (ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder) -> Unit {

    override fun invoke(response: ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder) {
        replySeatInvitationResult(response)
    }
}
