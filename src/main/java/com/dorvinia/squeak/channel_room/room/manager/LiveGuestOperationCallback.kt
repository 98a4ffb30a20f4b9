/*
 * Unlike the other callbacks beside it, this one builds the live-guest-operation builder into a
 * finished ResponseLiveGuestOperation message before passing it on, so the receiver gets the built
 * message rather than a builder.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation

class LiveGuestOperationCallback(val liveGuestOperateResult: (ResponseLiveGuestOperation) -> Unit) :
        (ResponseLiveGuestOperation.Builder) -> Unit {
    override fun invoke(builder: ResponseLiveGuestOperation.Builder) {
        BlockTracer2.begin(63259)
        liveGuestOperateResult.invoke(builder.build())
        BlockTracer2.end(63259)
    }

}
