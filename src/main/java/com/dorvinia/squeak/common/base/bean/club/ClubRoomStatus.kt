package com.dorvinia.squeak.common.base.bean.club

/**
 * Whether a club room asks for a password; the server sends its ordinal (0 open, 1 locked).
 */
enum class ClubRoomStatus {
    UNLOCK,
    LOCK
}
