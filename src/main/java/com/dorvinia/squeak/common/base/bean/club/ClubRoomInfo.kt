package com.dorvinia.squeak.common.base.bean.club

/**
 * The voice room shown in the floating window, as the float window service hands it to the
 * window's menu view. The callers only pass it on; none reads a field of it yet.
 */
class ClubRoomInfo
