/*
 * Turns one manage-live-guest request into a parameterless function object: each invoke() passes
 * the stored partyId, targetUserId and operation to LiveRoomApi.instance.manageLiveGuest.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Deferred

internal class RoomRequestCenterRequestManageLiveGuestAsync2(
    private val partyId: Long,
    private val targetUserId: Long,
    private val operation: Int
) : () -> Deferred<ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.Builder> {

    override fun invoke(): Deferred<ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.Builder> {
        return request()
    }

    /**
     * Returns the Deferred without awaiting it, so the caller decides when to await, and every
     * invoke starts a fresh call.
     */
    private fun request(): Deferred<ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.Builder> {
        return LiveRoomApi.instance.manageLiveGuest(partyId, targetUserId, operation)
    }
}
