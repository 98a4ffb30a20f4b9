/*
 * Captures the five seats-polling arguments at construction and turns them into a parameterless
 * request factory: invoke() calls LiveRoomApi.instance.seatsPolling and returns the Deferred
 * unawaited.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Deferred

internal class RoomRequestCenterRequestSeatsPolling2(
        private val partyId: Long,
        private val seatsPollingPerformanceId: String,
        private val seatsPollingTimestamp: Long,
        private val forceRefresh: Boolean,
        private val fromType: Int
) : () -> Deferred<ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder> {

    override fun invoke(): Deferred<ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder> {
        return request()
    }

    /**
     * Arguments are passed by position, and partyId and seatsPollingTimestamp are both Long, so
     * swapping them would still compile.
     */
    private fun request(): Deferred<ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder> {
        return LiveRoomApi.instance.seatsPolling(
                partyId,
                seatsPollingPerformanceId,
                seatsPollingTimestamp,
                forceRefresh,
                fromType
        )
    }
}
