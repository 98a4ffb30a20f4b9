/*
 * Completes a suspended uploadComplete call through its continuation. A successful response is
 * resumed as it arrives. An exception is turned into an ITResponse with a code and message, so
 * failure also resumes normally, not exceptionally.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UploadCompleteCallback(private val cont: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {
    private fun handleResponse(response: ITResponse<ByteArray>) {
        BlockTracer2.enter(42363)
        cont.resume(response)
        BlockTracer2.exit(42363)
    }

    override fun onError(e: Exception) {
        BlockTracer2.enter(42367)
        val res = ITResponse<ByteArray>()
        // An ITException keeps its code, and any other exception gets -1; msg copies the exception
        // message, which can be null.
        res.code = if (e is ITException) e.code else -1
        res.msg = e.message

        cont.resume(res)
        BlockTracer2.exit(42367)
    }

    override fun onSuccess(result: ITResponse<ByteArray>) {
        BlockTracer2.enter(42365)
        handleResponse(result)
        BlockTracer2.exit(42365)
    }
}
