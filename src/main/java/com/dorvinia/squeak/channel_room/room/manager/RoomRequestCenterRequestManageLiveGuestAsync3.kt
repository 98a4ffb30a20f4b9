/*
 * A no-argument function object whose every invoke() hands null to the stored manage-live-guest
 * result callback without making any request.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestManageLiveGuestAsync3(
    private val managerLiveGuestResult: (ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.Builder?) -> Unit
) : () -> Unit {

    override fun invoke() {
        request()
    }

    private fun request() {
        managerLiveGuestResult(null)
    }
}
