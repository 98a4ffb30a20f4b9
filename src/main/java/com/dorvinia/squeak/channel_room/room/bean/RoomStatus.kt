package com.dorvinia.squeak.channel_room.room.bean

/**
 * Room Status Info
 * Type 0: DEFAULT 1: LOCKED
 */
class RoomStatus(var type: Int, var time: Long, var count: Int = 0) {

    companion object {
        /**
         * Any other type value is neither of these two named states.
         */
        const val TYPE_DEFAULT = 0
        const val TYPE_LOCKED = 1
    }
}
