/*
 * Holds off a room-users request for a party and performance until invoked, then returns the API's
 * Deferred so the caller can await it.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveRoomUsers
import kotlinx.coroutines.Deferred

internal class RoomUsersDeferred(private val partyId: Long, private val performanceId: String) : () -> Deferred<ResponseLiveRoomUsers.Builder> {
    override fun invoke(): Deferred<ResponseLiveRoomUsers.Builder> {
        return LiveRoomApi.instance.liveRoomUsers(partyId, performanceId)
    }

}
