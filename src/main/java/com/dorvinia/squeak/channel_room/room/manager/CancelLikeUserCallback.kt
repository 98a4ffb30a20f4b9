/*
 * Forwards a cancel-like-user response builder unchanged to the wrapped result function. The call
 * is bracketed by BlockTracer2 begin and end markers that share one id.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseCancelLikeUser

class CancelLikeUserCallback(val cancelLikeUserResult: (ResponseCancelLikeUser.Builder) -> Unit) :
        (ResponseCancelLikeUser.Builder) -> Unit {
    override fun invoke(builder: ResponseCancelLikeUser.Builder) {
        BlockTracer2.begin(67080)
        cancelLikeUserResult.invoke(builder)
        // This end marker is reached only if the result function returns normally.
        BlockTracer2.end(67080)
    }

}
