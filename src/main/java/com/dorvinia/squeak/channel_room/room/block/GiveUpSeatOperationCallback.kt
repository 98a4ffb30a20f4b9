/*
 * Acts as a Boolean result callback for a give-up-seat request, posting a SeatInfo event with the
 * GIVE_UP_SEAT value and request time on the default EventBus.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.event.SeatInfo
import com.dorvinia.squeak.channel_room.room.bean.LiveGuestOperation
import com.dorvinia.squeak.channel_room.room.bean.RoomStatus
import org.greenrobot.eventbus.EventBus

// 仅在 count 为 2 时发出下麦事件
internal class GiveUpSeatOperationCallback(private val requestData: RoomStatus) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Both conditions must hold, so success with count 1 or failure with count 2 posts
        // nothing.
        if (success && requestData.count == 2) {
            EventBus.getDefault().post(
                SeatInfo(
                    LiveGuestOperation.GIVE_UP_SEAT.operation,
                    requestData.time
                )
            )
        }
    }
}
