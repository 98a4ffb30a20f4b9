package com.dorvinia.squeak.common.base.network

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sends a PBCoTask request (request returns its Deferred) in scope, on the main thread, after
 * delayTime ms, and waits at most timeOut ms. The reply goes to onHandlePrompt and then onSuccess;
 * an error, a timeout or an empty reply goes to onError. onStart runs before the request,
 * onComplete after either outcome. Nothing is called once the scope is cancelled.
 */
fun <T : Any> commonRequestInScope(
    scope: CoroutineScope = GlobalScope,
    onStart: (() -> Unit)? = null,
    delayTime: Long = 0L,
    request: () -> Deferred<T?>,
    onError: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onComplete: () -> Unit = {},
    onHandlePrompt: (T) -> Unit = {},
    timeOut: Long = 10000L
): Job = scope.launch(Dispatchers.Main) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    onStart?.invoke()
    val response = withTimeoutOrNull(timeOut) {
        try {
            request().await().also { ensureActive() }
        } catch (e: Exception) {
            Logz.tag("commonRequestInScope").w(e)
            null
        }
    }
    if (isActive) {
        if (response == null) {
            onError()
        } else {
            onHandlePrompt(response)
            onSuccess(response)
        }
        onComplete()
    }
}
