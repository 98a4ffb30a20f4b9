/*
 * Asks LiveRoomApi.instance to leave the live room identified by roomId and returns the Deferred
 * builder at once. Awaiting it is left to the caller.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLeaveLive
import kotlinx.coroutines.Deferred

class LeaveLiveRequest(
        val roomId: Long
) : (() -> Deferred<ResponseLeaveLive.Builder>) {
    override fun invoke(): Deferred<ResponseLeaveLive.Builder> {
        BlockTracer2.begin(65393)
        val instance = LiveRoomApi.instance.leaveLive(
                roomId
        )
        BlockTracer2.end(65393)
        return instance
    }

}
