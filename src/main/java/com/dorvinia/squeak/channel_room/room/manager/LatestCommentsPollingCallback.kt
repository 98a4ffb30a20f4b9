/*
 * Adapts a no-argument callback into a call that reports a missing comments-polling result by
 * passing null to the stored handler.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveLatestCommentsPolling

internal class LatestCommentsPollingCallback( private val liveLatestCommentsPollingResult: (data: ResponseLiveLatestCommentsPolling.Builder?) -> Unit
) : () -> Unit {
    override fun invoke() {
        liveLatestCommentsPollingResult.invoke(null)
    }

}
