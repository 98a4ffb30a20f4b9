/*
 * Wraps a comments-polling request as a no-argument function, so a caller can start it later and
 * await the Deferred builder it returns.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveLatestCommentsPolling
import kotlinx.coroutines.Deferred

internal class LatestCommentsPollingDeferred(
    private val partyId: Long,
    private val performanceId: String
) : () -> Deferred<ResponseLiveLatestCommentsPolling.Builder> {
    override fun invoke(): Deferred<ResponseLiveLatestCommentsPolling.Builder> {

        // Each invoke calls LiveRoomApi.instance again with the stored ids, and nothing from an
        // earlier call is kept here.
        return LiveRoomApi.instance.latestCommentsPolling(
            partyId,
            performanceId,
            1
        )
    }

}
