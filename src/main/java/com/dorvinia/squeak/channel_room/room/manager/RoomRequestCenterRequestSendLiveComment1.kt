/*
 * Passes each ResponseSendLiveComment builder it is invoked with directly to the wrapped
 * send-live-comment callback, exposing that callback as a function object with the same signature.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestSendLiveComment1(
    private val sendLiveCommentResult: (ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder) -> Unit
) : (ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder) -> Unit {

    override fun invoke(response: ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder) {
        sendLiveCommentResult(response)
    }
}
