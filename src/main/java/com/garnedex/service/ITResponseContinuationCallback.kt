package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a suspended call with the response; an error resumes it too, with a response that
 * carries the error's code (an ITException's own code, else -1) and message, so the caller checks
 * code and never catches.
 */
abstract class ITResponseContinuationCallback<R : ITResponse<D>, D>(
    private val continuation: CancellableContinuation<R>
) : MethodCallback<R> {

    override fun onSuccess(response: R) {
        if (continuation.isActive) continuation.resumeWith(Result.success(response))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(e: Exception) {
        if (!continuation.isActive) return
        continuation.resumeWith(Result.success(ITResponse<D>().apply {
            code = if (e is ITException) e.code else -1
            msg = e.message
        } as R))
    }
}
