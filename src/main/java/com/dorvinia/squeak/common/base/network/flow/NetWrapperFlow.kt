package com.dorvinia.squeak.common.base.network.flow

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.exception.ZYException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val NET_WRAPPER_TAG = "netWrapperFlow"

/**
 * One request as a flow that ends: it emits the response once and completes; a failure (or no
 * response) ends the flow with the exception, so callers handle it in catch. Cancelling the
 * collector cancels the request.
 */
fun <T> netWrapperFlow(request: MethodCallback<ITResponse<T>>.() -> Future): Flow<ITResponse<T>> = callbackFlow {
    val callback = object : MethodCallback<ITResponse<T>> {
        override fun onSuccess(response: ITResponse<T>?) {
            Logz.tag(NET_WRAPPER_TAG).d("onSuccess - $response")
            if (response != null) {
                trySend(response)
                close()
            } else {
                close(ZYException("empty response"))
            }
        }

        override fun onError(e: Exception?) {
            Logz.tag(NET_WRAPPER_TAG).d("onError - ${e?.message}")
            close(e ?: ZYException("request failed"))
        }
    }
    val future: Future = callback.request()
    awaitClose {
        future.cancel()
    }
}

/**
 * The same one-response flow for a request given as a function of its callback
 * (PostStatusRequest and the like).
 */
@JvmName("requestNetWrapperFlow")
fun <T> ((MethodCallback<ITResponse<T>>) -> Future).netWrapperFlow(): Flow<ITResponse<T>> {
    val request = this
    return netWrapperFlow { request(this) }
}

/**
 * commonNetWrapperFlow for a request given as a function of its callback: errors go to onError and
 * are emitted as null.
 */
fun <T> ((MethodCallback<ITResponse<T>>) -> Future).commonNetWrapperFlow(
    onError: ((Exception?) -> Unit)? = null
): Flow<ITResponse<T>?> = commonNetWrapperFlow(this, onError)
