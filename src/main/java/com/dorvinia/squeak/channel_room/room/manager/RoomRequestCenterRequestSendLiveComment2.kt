/*
 * Stores a comment's party id, content, type and share platform, and on each invoke() sends them
 * through LiveRoomApi.instance.sendLiveComment, returning the Deferred unawaited.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Deferred

internal class RoomRequestCenterRequestSendLiveComment2(
    private val partyId: Long,
    private val content: String,
    private val type: Int,
    private val sharePlatform: Int
) : () -> Deferred<ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder> {

    override fun invoke(): Deferred<ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder> {
        return request()
    }

    /**
     * type and sharePlatform are both Int and passed by position, so their order must match
     * sendLiveComment's parameters.
     */
    private fun request(): Deferred<ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder> {
        return LiveRoomApi.instance
            .sendLiveComment(partyId, content, type, sharePlatform)
    }
}
