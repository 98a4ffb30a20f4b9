/*
 * Acts as a Boolean result callback for a get-seat request, turning a success into a SeatInfo
 * event on the default EventBus.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.event.SeatInfo
import com.dorvinia.squeak.channel_room.room.bean.LiveGuestOperation
import com.dorvinia.squeak.channel_room.room.bean.RoomStatus
import org.greenrobot.eventbus.EventBus

internal class GetSeatOperationCallback(private val requestData: RoomStatus) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A false result posts nothing, and the event carries the request's time rather than the
        // callback's.
        if (success) {
            EventBus.getDefault().post(
                SeatInfo(
                    LiveGuestOperation.GET_SEAT.operation,
                    requestData.time
                )
            )
        }
    }
}
