package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.AppTracer
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation

/**
 * Unlike the other callbacks, the handler gets a built message instead of the builder.
 */
class LiveGuestOperationCallback(val liveGuestOperateResult: (ResponseLiveGuestOperation) -> Unit) :
        (ResponseLiveGuestOperation.Builder) -> Unit {
    override fun invoke(builder: ResponseLiveGuestOperation.Builder) {
        AppTracer.begin(63259)
        // build() is called before the handler runs, so its cost counts inside this trace span.
        liveGuestOperateResult.invoke(builder.build())
        AppTracer.end(63259)
    }

}
