/*
 * Hands a guest-management response builder unchanged to the stored handler, and there is no null
 * path here, unlike the polling wrappers.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseManageLiveGuest

internal class ManageLiveGuestResult(
    private val managerLiveGuestResult: (data: ResponseManageLiveGuest
.Builder) -> Unit
) : (ResponseManageLiveGuest.Builder) -> Unit {
    override fun invoke(result: ResponseManageLiveGuest.Builder) {

        managerLiveGuestResult.invoke(result)
    }

}
