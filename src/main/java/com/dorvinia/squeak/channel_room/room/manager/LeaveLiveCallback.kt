/*
 * Relays a leave-live response builder to the wrapped result function, bracketed by BlockTracer2
 * begin and end calls that share one id.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLeaveLive

class LeaveLiveCallback(val leaveLiveResult: (ResponseLeaveLive.Builder) -> Unit) :
        (ResponseLeaveLive.Builder) -> Unit {
    override fun invoke(builder: ResponseLeaveLive.Builder) {
        BlockTracer2.begin(65632)
        leaveLiveResult.invoke(builder)
        BlockTracer2.end(65632)
    }

}
