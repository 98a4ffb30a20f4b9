package com.dorvinia.squeak.channel_room.room.bean

/**
 * A guest's own seat operation in a club room (liveGuestOperation's operation, SeatInfo's
 * operation): 1 takes a seat, 2 gives it up, as the room's sensor report counts them.
 */
enum class LiveGuestOperation(val operation: Int) {
    GET_SEAT(1),
    GIVE_UP_SEAT(2)
}
