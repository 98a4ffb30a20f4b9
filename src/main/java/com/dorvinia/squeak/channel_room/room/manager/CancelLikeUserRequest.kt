/*
 * Starts the cancel-like-user request for targetUserId through LiveRoomApi.instance and returns
 * its Deferred builder without awaiting it.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseCancelLikeUser
import kotlinx.coroutines.Deferred

class CancelLikeUserRequest(val targetUserId: Long) : (() -> Deferred<ResponseCancelLikeUser.Builder>) {
    override fun invoke(): Deferred<ResponseCancelLikeUser.Builder> {
        BlockTracer2.begin(63356)
        // The tracer span covers only creating the Deferred and not the wait for the reply,
        // because awaiting is left to the caller.
        val instance = LiveRoomApi.instance.cancelLikeUser(
                targetUserId
        )
        BlockTracer2.end(63356)
        return instance
    }

}
