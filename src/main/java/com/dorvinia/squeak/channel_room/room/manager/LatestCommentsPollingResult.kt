/*
 * Forwards a received comments-polling builder unchanged to the stored handler, the non-null
 * counterpart of LatestCommentsPollingCallback, which passes null instead.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveLatestCommentsPolling

internal class LatestCommentsPollingResult(
    private val liveLatestCommentsPollingResult: (data: ResponseLiveLatestCommentsPolling.Builder) -> Unit
) : (ResponseLiveLatestCommentsPolling.Builder) -> Unit {
    override fun invoke(result: ResponseLiveLatestCommentsPolling.Builder) {
        liveLatestCommentsPollingResult.invoke(result)
    }

}
