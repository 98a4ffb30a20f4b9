/*
 * Turns the library callback for the suspend editMsgContent call into a coroutine resume, so
 * success and failure both come back to the caller as an ITResponse.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITException
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class EditMsgContentContinuationCallback(private val continuation: CancellableContinuation<ITResponse<ByteArray>>) : MethodCallback<ITResponse<ByteArray>> {
	override fun onSuccess(data: ITResponse<ByteArray>) {
		BlockTracer2.enter(36272)
		onResponse(data)
		BlockTracer2.exit(36272)
	}

	fun onResponse(response: ITResponse<ByteArray>) {
		BlockTracer2.enter(36271)
		continuation.resume(response)
		BlockTracer2.exit(36271)
	}

	override fun onError(throwable: Exception) {
		BlockTracer2.enter(36273)
		var response = ITResponse<ByteArray>()
		// -1 is the code any other exception gets, as it carries none. msg takes the exception
		// message, which may be null.
		response.code = if (throwable is ITException) (throwable as ITException).code else -1
		response.msg = throwable.message
		continuation.resume(response)
		BlockTracer2.exit(36273)
	}
}
