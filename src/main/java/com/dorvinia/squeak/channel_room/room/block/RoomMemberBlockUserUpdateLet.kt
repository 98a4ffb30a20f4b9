/*
 * Refreshes the block's members using the start time and connection state held in RoomState.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.room.helper.RoomState

// 用户更新
internal fun RoomMemberBlock.applyRoomUserUpdate() {
    handler.refreshMembersWithState(RoomState.startTime, true, RoomState.connectionState)
}
