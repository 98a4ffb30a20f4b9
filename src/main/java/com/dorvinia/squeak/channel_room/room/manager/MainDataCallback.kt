/*
 * Calls the stored main-data handler with null, signalling that no main-data polling builder is
 * available.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveMainDataPolling

internal class MainDataCallback(private val liveMainDataResult: (data: ResponseLiveMainDataPolling.Builder?) -> Unit) : () -> Unit {
    override fun invoke() {
        liveMainDataResult.invoke(null)
    }

}
