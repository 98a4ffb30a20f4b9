/*
 * A function object that forwards every seats-polling response builder it receives straight to the
 * wrapped callback, keeping the callback's non-null ResponseLiveSeatsPolling.Builder parameter.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestSeatsPolling1(
    private val seatsPollingResult:
      (ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder) -> Unit
) : (ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder) -> Unit {

    override fun invoke(response: ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder) {
        seatsPollingResult(response)
    }
}
