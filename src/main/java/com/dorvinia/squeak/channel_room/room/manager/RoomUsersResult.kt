/*
 * Forwards a non-null room-users builder to the stored handler, while RoomUsersCallback passes
 * null when there is none.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveRoomUsers

internal class RoomUsersResult(
    private val liveRoomUsersResult: (data: ResponseLiveRoomUsers.Builder) -> Unit
) : (ResponseLiveRoomUsers.Builder) -> Unit {
    override fun invoke(result: ResponseLiveRoomUsers.Builder) {
        liveRoomUsersResult.invoke(result)

    }

}
