package com.dorvinia.squeak.common.base.network

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sends one long-link request (a Deferred, as PBCoTask.sendAsync gives it) in scope, on the main thread, and
 * reports the outcome: onStart first, onComplete once the request is over, then the response to onSuccess
 * (callers also name it onResponse or success; onHandlePrompt sees it first), or, when the request failed,
 * timed out or answered nothing, onError (also named onFailed or fail). The request may also be passed as
 * blockWork. timeout is in milliseconds; 0 or less waits without limit. Nothing is reported once scope is
 * cancelled. Returns the Job, so a newer request can cancel an older one.
 */
fun <T> commonRequestInScope(
    scope: CoroutineScope = GlobalScope,
    onStart: (() -> Unit)? = null,
    timeout: Long = 10000L,
    request: (() -> Deferred<T>)? = null,
    onError: (() -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    onResponse: ((T) -> Unit)? = null,
    fail: (() -> Unit)? = null,
    success: ((T) -> Unit)? = null,
    onHandlePrompt: ((T) -> Unit)? = null,
    blockWork: (() -> Deferred<T>)? = null
): Job = scope.launch(Dispatchers.Main) {
    onStart?.invoke()
    val work = request ?: blockWork
    val call: suspend () -> T? = {
        try {
            work?.invoke()?.await()
        } catch (e: Exception) {
            Logz.w(e)
            null
        }
    }
    val response = if (timeout > 0) withTimeoutOrNull(timeout) { call() } else call()
    if (!isActive) return@launch
    onComplete?.invoke()
    if (response == null) {
        onError?.invoke()
        onFailed?.invoke()
        fail?.invoke()
    } else {
        onHandlePrompt?.invoke(response)
        onSuccess?.invoke(response)
        onResponse?.invoke(response)
        success?.invoke(response)
    }
}
