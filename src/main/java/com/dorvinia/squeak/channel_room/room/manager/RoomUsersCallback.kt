/*
 * Signals a missing room-users result by invoking the stored handler with null rather than a
 * builder.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveRoomUsers

internal class RoomUsersCallback(
    private val liveRoomUsersResult: (data: ResponseLiveRoomUsers.Builder?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        liveRoomUsersResult.invoke(null)
    }

}
