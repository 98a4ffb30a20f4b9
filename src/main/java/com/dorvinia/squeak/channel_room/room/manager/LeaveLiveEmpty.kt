package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.AppTracer
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLeaveLive

/**
 * Signals an absent leave result by handing the handler null, so it must accept null.
 */
class LeaveLiveEmpty(val leaveLiveResult: (ResponseLeaveLive.Builder?) -> Unit) : (() -> Unit) {
    override fun invoke() {
        AppTracer.begin(64564)
        leaveLiveResult.invoke(null)
        AppTracer.end(64564)
    }

}
