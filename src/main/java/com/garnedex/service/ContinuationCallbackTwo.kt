/*
 * Adapts MethodCallback results into a resumption of a suspended coroutine, so both outcomes reach
 * the caller as an ITResponse. Each instance should see only one callback, because resuming the
 * continuation a second time throws.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class ContinuationCallbackTwo(
    private val continuation: CancellableContinuation<ITResponse<ByteArray>>
) : MethodCallback<ITResponse<ByteArray>> {
    override fun onSuccess(response: ITResponse<ByteArray>) {
        BlockTracer2.enter(40758)
        // The response passes through unchanged, keeping any code it already carries.
        continuation.resumeWith(Result.success(response))
        BlockTracer2.exit(40758)
    }
    // 出错时不抛出异常，而是以带错误码的响应恢复协程
    override fun onError(e: Exception) {
        BlockTracer2.enter(40760)
        continuation.resumeWith(Result.success(ITResponse<ByteArray>().apply {
            // An ITException keeps its code, and any other exception becomes -1. For example, an
            // IOException yields code -1, with msg null if it carried no message.
            code = if (e is ITException) e.code else -1
            msg = e.message
        }))
        BlockTracer2.exit(40760)
    }
}
