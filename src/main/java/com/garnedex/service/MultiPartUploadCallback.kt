/*
 * Bridges a MethodCallback to a suspended multiPartUpload call. Success resumes the continuation
 * with the server's response. Failure resumes it with a built ITResponse and does not throw, so
 * the awaiting code always gets a response.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MultiPartUploadCallback(private val cont: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {
    private fun handleResponse(response: ITResponse<ByteArray>) {
        BlockTracer2.enter(41715)
        cont.resume(response)
        BlockTracer2.exit(41715)
    }

    override fun onError(e: Exception) {
        BlockTracer2.enter(41717)
        val res = ITResponse<ByteArray>()
        // An ITException supplies its own code, and any other exception maps to -1; the message,
        // which may be null, goes into msg.
        res.code = if (e is ITException) e.code else -1
        res.msg = e.message

        cont.resume(res)
        BlockTracer2.exit(41717)
    }

    override fun onSuccess(result: ITResponse<ByteArray>) {
        BlockTracer2.enter(41716)
        handleResponse(result)
        BlockTracer2.exit(41716)
    }
}
