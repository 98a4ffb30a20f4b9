/*
 * Adapts a MethodCallback to a suspended coroutine: a success resumes the continuation with the
 * received response, and an error resumes it with a new ITResponse holding the error's code and
 * message, so the waiting caller gets a response rather than an exception from this callback.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation

internal class SetAllConversationNotifyStatusCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {
    override fun onSuccess(message: ITResponse<ByteArray>) {
        BlockTracer2.enter(40294)
        this@SetAllConversationNotifyStatusCallback.onResult(message)
        BlockTracer2.exit(40294)
    }

    fun onResult(message: ITResponse<ByteArray>) {
        BlockTracer2.enter(40293)
        continuation.resumeWith(Result.success(message))
        BlockTracer2.exit(40293)
    }

    // Errors are delivered as a response carrying the error code and message instead of being thrown
    override fun onError(exception: Exception) {
        BlockTracer2.enter(40296)
        val response: ITResponse<ByteArray> = ITResponse<ByteArray>()
        // An ITException supplies its own code; any other exception gives -1.
        response.code = if (exception is ITException) exception.getCode() else -1
        response.msg = exception.message

        continuation.resumeWith(Result.success(response))
        BlockTracer2.exit(40296)
    }
}
