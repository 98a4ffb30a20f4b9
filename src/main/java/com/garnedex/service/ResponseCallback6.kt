/*
 * Adapts a MethodCallback to a suspended coroutine: success and failure both resume the wrapped
 * continuation with an ITResponse, so errors reach the caller as data rather than as thrown
 * exceptions.
 */
package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResponseCallback6(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) :
    MethodCallback<ITResponse<ByteArray>> {

    override fun onSuccess(result: ITResponse<ByteArray>) {
        continuation.resumeWithResponse(result)
    }

    override fun onError(e: Exception) {
        continuation.resumeWithResponse(ITResponse<ByteArray>().apply {
            // An ITException keeps its own code, and any other exception maps to -1; msg may be
            // null.
            code = if (e is ITException) {
                e.code
            } else {
                -1
            }
            msg = e.message
        })
    }

    private fun CancellableContinuation<ITResponse<ByteArray>>.resumeWithResponse(response: ITResponse<ByteArray>) {
        resume(response)
    }

}
