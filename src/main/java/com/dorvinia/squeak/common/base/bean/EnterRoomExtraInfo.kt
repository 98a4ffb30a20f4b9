package com.dorvinia.squeak.common.base.bean

/**
 * What a caller already knows of the voice room it opens (its name), so the room page can show it before the
 * room's own data arrives.
 */
data class EnterRoomExtraInfo(
    var roomName: String? = null
)
