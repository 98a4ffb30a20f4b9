package com.dorvinia.squeak.common.base.network.flow

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Sends one lthrift call (request gets the callback and returns the call's Future) in scope and
 * hands its response to success on dispatcher (Main by default); a transport error goes to error
 * instead. Cancelling the scope (a cleared ViewModel, a destroyed activity) cancels the call.
 */
fun <T> launchCommonNetWrapper(
    scope: CoroutineScope = GlobalScope,
    request: (callback: MethodCallback<ITResponse<T>>) -> Future,
    success: (response: ITResponse<T>?) -> Unit,
    error: ((Exception?) -> Unit)? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
): Job = scope.launch(dispatcher) {
    var failure: Exception? = null
    val response = suspendCancellableCoroutine<ITResponse<T>?> { continuation ->
        val future = request(object : MethodCallback<ITResponse<T>> {
            override fun onSuccess(value: ITResponse<T>?) {
                if (continuation.isActive) continuation.resume(value)
            }

            override fun onError(e: Exception?) {
                failure = e ?: Exception("request failed")
                if (continuation.isActive) continuation.resume(null)
            }
        })
        continuation.invokeOnCancellation { future.cancel() }
    }
    val e = failure
    if (e != null) {
        if (e is CancellationException) throw e
        error?.invoke(e)
    } else {
        success(response)
    }
}

/**
 * The same, in this scope.
 */
fun <T> CoroutineScope.launchCommonNetWrapper(
    request: (callback: MethodCallback<ITResponse<T>>) -> Future,
    success: (response: ITResponse<T>?) -> Unit,
    error: ((Exception?) -> Unit)? = null
): Job = launchCommonNetWrapper(this, request, success, error)
