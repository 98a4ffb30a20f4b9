/*
 * Wraps a callback request that returns a cancellable Future in a callbackFlow and adds a launcher
 * on top of it. The flow sends the response on success and null on error, then cancels the Future
 * when collection stops. commonNetWrapper collects only the first value, so a failed call reaches
 * onSuccess as null.
 */
package com.dorvinia.squeak.common.base.network.flow

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take

private const val TAG = "commonNetWrapper"


fun <T> commonNetWrapper(
    scope: CoroutineScope = GlobalScope,
    request: (callback: MethodCallback<ITResponse<T>>) -> Future,
    onSuccess: (response: ITResponse<T>?) -> Unit,
    onError: ((Exception?) -> Unit)? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    scope.launch(dispatcher) {
        Logz.tag(TAG).d("start - 发起请求")
        // take(1) stops after the first value, which closes the flow and runs awaitClose,
        // cancelling the request.
        commonNetWrapperFlow<T>(request, onError).take(1).collect {
            onSuccess.invoke(it)
        }
    }
}

/**
 * 封装可取消请求的flow网络请求
 */
fun <T> commonNetWrapperFlow(
    request: (callback: MethodCallback<ITResponse<T>>) -> Future,
    onError: ((Exception?) -> Unit)? = null
): Flow<ITResponse<T>?> = callbackFlow {
    val future: Future = request(object : MethodCallback<ITResponse<T>> {
        override fun onSuccess(response: ITResponse<T>?) {
            Logz.tag(TAG).d("onSuccess - $response")
            //这里说明一下，如果offer的值为null，会造成一个不友好的问题，有可能会不知道是onSuccess中的响应，还是onError中的返回，导致有个不一致的逻辑存在
            //另外，因为通过request和callbackFlow的offer回调到响应，没有做相关切换线程处理。
            try {
                trySend(response)
            } catch (e: Exception) {
                Logz.w(e)
            }
        }

        override fun onError(e: Exception?) {
            // Runs on the callback's thread, before null is sent.
            onError?.invoke(e)
            e?.let { Logz.tag(TAG).d("onError - ${it.message}") }
            try {
                trySend(null)
            } catch (e: Exception) {
                Logz.w(e)
            }

        }
    })
    // callbackFlow requires awaitClose; it suspends until the collector stops.
    awaitClose {
        Logz.tag(TAG).d("finish - 解除网络请求跟页面的绑定 ")
        future.cancel()
    }
}
