package com.dorvinia.squeak.channel_room.room.bean

/**
 * A club room seat's state (liveSeat.state); the values are the seat states of party rooms
 * (PartySeatState: 3 is a seat whose mic is open).
 */
enum class RoomSeatState(val state: Int) {
    MICRO_ON(3)
}
