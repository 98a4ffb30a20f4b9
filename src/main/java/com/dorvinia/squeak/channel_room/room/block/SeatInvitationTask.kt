/*
 * A Runnable that makes the block show a seat invitation for its invitee, then refresh members
 * from RoomState's start time.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

internal class SeatInvitationTask(
    private val invitation: ZYPartyModelPtlbuf.seatInvitation,
    private val block: RoomMemberBlock
) : Runnable {
    override fun run() {
        block.showUserInvitationToUpSeat(invitation.inviteeId)
        block.handler.refreshMembers(RoomState.startTime, true)
    }
}
