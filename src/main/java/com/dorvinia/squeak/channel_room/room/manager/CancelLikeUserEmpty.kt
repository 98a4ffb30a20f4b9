package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.AppTracer
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseCancelLikeUser

/**
 * Stands in for an absent result by handing the handler null, so the handler must accept null.
 */
class CancelLikeUserEmpty(val cancelLikeUserResult: (ResponseCancelLikeUser.Builder?) -> Unit) : (() -> Unit) {
    override fun invoke() {
        AppTracer.begin(67728)
        cancelLikeUserResult.invoke(null)
        AppTracer.end(67728)
    }

}
