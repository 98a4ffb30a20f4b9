/*
 * Holds one lazily created OkHttpClient for requests and turns OkHttp's callback-based enqueue
 * into a suspending call. awaitResponse registers cancellation before enqueuing, so cancelling the
 * coroutine cancels the HTTP call. AwaitCallback resumes the coroutine with the response or the
 * IOException.
 */
package com.zentezo.component.paylauncher.request

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

object OkHttpClientProvider {
    /**
     * Public and settable, so a caller may install a configured client before get is first called.
     */
    var okHttpClient: OkHttpClient? = null

    /**
     * 挂起等待请求响应,协程取消时取消请求
     */
    internal suspend fun Call.awaitResponse(): Response {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                cancel()
            }
            enqueue(AwaitCallback(continuation))
        }
    }

    /**
     * 获取OKhttp客户端
     */
    fun get(): OkHttpClient {
        return okHttpClient ?: OkHttpClient.Builder().build().also { newClient ->
            okHttpClient = newClient
        }
    }

    private class AwaitCallback(private val continuation: CancellableContinuation<Response>) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }
    }
}
