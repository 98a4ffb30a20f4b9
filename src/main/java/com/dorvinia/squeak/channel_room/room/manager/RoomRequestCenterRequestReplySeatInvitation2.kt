/*
 * Holds a party id and an accept flag, and on each invoke() asks
 * LiveRoomApi.instance.replySeatInvitation for a Deferred response builder. It returns that
 * Deferred unawaited, so the caller chooses when to await it.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Deferred

internal class RoomRequestCenterRequestReplySeatInvitation2(
    private val partyId: Long,
    private val isAccept: Boolean
) : () -> Deferred<ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder> {

    override fun invoke(): Deferred<ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder> {
        return request()
    }

    private fun request(): Deferred<ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder> {
        return LiveRoomApi.instance.replySeatInvitation(partyId, isAccept)
    }
}
