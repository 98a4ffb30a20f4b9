/*
 * Reports an empty cancel-like-user outcome by calling the result function with null, so the
 * receiver gets no builder at all.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseCancelLikeUser

class CancelLikeUserEmpty(val cancelLikeUserResult: (ResponseCancelLikeUser.Builder?) -> Unit) : (() -> Unit) {
    override fun invoke() {
        BlockTracer2.begin(67728)
        cancelLikeUserResult.invoke(null)
        BlockTracer2.end(67728)
    }

}
