/*
 * Resumes the coroutine behind a suspended requestupload call. The server's response is passed
 * through unchanged. Errors become an ITResponse, so the awaiting code never gets an exception
 * from this callback and must check code instead.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RequestUploadCallback(private val cont: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {
    private fun handleResponse(response: ITResponse<ByteArray>) {
        BlockTracer2.enter(41987)
        cont.resume(response)
        BlockTracer2.exit(41987)
    }

    override fun onError(e: Exception) {
        BlockTracer2.enter(41989)
        val res = ITResponse<ByteArray>()
        // -1 stands for any exception that is not an ITException; msg takes the exception's
        // message, even when that message is null.
        res.code = if (e is ITException) e.code else -1
        res.msg = e.message

        cont.resume(res)
        BlockTracer2.exit(41989)
    }

    override fun onSuccess(result: ITResponse<ByteArray>) {
        BlockTracer2.enter(41988)
        handleResponse(result)
        BlockTracer2.exit(41988)
    }
}
