package com.dorvinia.squeak.common.base.bean.user

/**
 * A user's online state; the server sends its ordinal (0 offline, 1 online, 2 online in a room).
 */
enum class UserOnlineStatus {
    OFFLINE,
    ONLINE_IDLE,
    ONLINE_INROOM
}
