/*
 * Signals a missing leave-live response by calling the result function with null, wrapped in a
 * BlockTracer2 span.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLeaveLive

class LeaveLiveEmpty(val leaveLiveResult: (ResponseLeaveLive.Builder?) -> Unit) : (() -> Unit) {
    override fun invoke() {
        BlockTracer2.begin(64564)
        leaveLiveResult.invoke(null)
        BlockTracer2.end(64564)
    }

}
