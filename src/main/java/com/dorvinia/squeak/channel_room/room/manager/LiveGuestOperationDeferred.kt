/*
 * Wraps a guest operation for a party and seat as a no-argument function returning the request's
 * Deferred builder, so it can be started later.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation
import kotlinx.coroutines.Deferred

internal class LiveGuestOperationDeferred(private val partyId: Long, private val operation: Int, private val seatIndex: Int) : () -> Deferred<ResponseLiveGuestOperation.Builder> {
    override fun invoke(): Deferred<ResponseLiveGuestOperation.Builder> {

        // Arguments go through in constructor order, and operation and seatIndex are passed as
        // given, unchecked.
        return LiveRoomApi.instance.liveGuestOperation(
            partyId,
            operation,
            seatIndex
        )

    }

}
