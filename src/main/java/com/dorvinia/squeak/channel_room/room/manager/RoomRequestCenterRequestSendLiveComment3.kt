/*
 * A no-argument function object whose invoke() always passes null to the stored send-live-comment
 * callback, making no request of its own.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestSendLiveComment3(
    private val sendLiveCommentResult: (ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder?) -> Unit
) : () -> Unit {

    override fun invoke() {
        request()
    }

    private fun request() {
        sendLiveCommentResult(null)
    }
}
