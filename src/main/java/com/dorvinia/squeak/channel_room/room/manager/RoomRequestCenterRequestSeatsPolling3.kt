/*
 * Each invoke() reports null to the stored seats-polling result callback and makes no request, so
 * the response is always absent.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestSeatsPolling3(
    private val seatsPollingResult: (ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder?) -> Unit
) : () -> Unit {

    override fun invoke() {
        request()
    }

    private fun request() {
        seatsPollingResult(null)
    }
}
