/*
 * Passes a received main-data polling builder straight to the stored handler, while
 * MainDataCallback covers the null case.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveMainDataPolling

internal class MainDataResult(private val liveMainDataResult: (data: ResponseLiveMainDataPolling.Builder) -> Unit) : (ResponseLiveMainDataPolling.Builder) -> Unit {
    override fun invoke(result: ResponseLiveMainDataPolling.Builder) {
        liveMainDataResult.invoke(result)
    }

}
