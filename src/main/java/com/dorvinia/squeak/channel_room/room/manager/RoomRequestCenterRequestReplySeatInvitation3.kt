/*
 * Each invoke() calls the stored reply-seat-invitation callback with null, giving callers a
 * no-argument way to deliver an empty result without contacting the server.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestReplySeatInvitation3(
    private val replySeatInvitationResult: (ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder?) -> Unit
) : () -> Unit {

    override fun invoke() {
        request()
    }

    private fun request() {
        replySeatInvitationResult(null)
    }
}
