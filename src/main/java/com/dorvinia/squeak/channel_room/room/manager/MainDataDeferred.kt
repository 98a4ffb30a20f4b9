/*
 * Holds off a main-data polling request for one party and performance until invoked, then returns
 * its Deferred builder.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveMainDataPolling
import kotlinx.coroutines.Deferred

internal class MainDataDeferred(private val partyId: Long, private val performanceId: String) : () -> Deferred<ResponseLiveMainDataPolling.Builder> {
    override fun invoke(): Deferred<ResponseLiveMainDataPolling.Builder> {
                // Each invoke makes a new call on LiveRoomApi.instance rather than reusing an
                // earlier one.
                return LiveRoomApi.instance.mainDataPolling(
                    partyId,
                    performanceId
                )
    }

}
