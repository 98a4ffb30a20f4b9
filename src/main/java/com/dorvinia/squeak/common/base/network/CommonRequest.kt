/*
 * Runs a Deferred-returning network call inside a timeout-bounded coroutine. Each helper calls
 * onRequest, awaits the result inside withTimeoutOrNull, and turns any exception or timeout into
 * null. The two launching variants send a null result to onError and any other result to
 * onSuccess, but only while their coroutine is still active. The suspend variant returns the
 * nullable result instead. requestITRequestMyWallet builds a wallet request task and leaves
 * setting its head to MyWalletRequestFiller.
 */
package com.dorvinia.squeak.common.base.network

import android.os.RemoteException
import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 说明：
 * CommonRequest 统一业务模块调用网络请求的处理，统一超时时间
 */

/**
 * BaseViewModel内拓展：协程方式 发起PBCoTask请求
 * @param onRequest 协程形式的网络请求体
 * @param timeOut 请求超时的时间，默认10秒
 * @param dispatchers 默认主线程调度器
 * @param onStartRequestBlock 开始发起请求时回调
 * @param isShowLoading 是否显示请求数据的loading框，默认false
 */
fun <T> BaseViewModel.commonRequest(
        onStartRequestBlock: () -> Unit = {},
        timeOut: Long = 10000L, // 10秒
        isShowLoading: Boolean = false,
        onRequest: () -> Deferred<T>,
        onError: () -> Unit = {}, // 请求发生错误或者请求返回空回调
        onSuccess: ((T) -> Unit) = {}, // 请求成功
        dispatchers: CoroutineDispatcher = Dispatchers.Main
) = viewModelScope.launch(dispatchers) {
    if (isShowLoading) {
        // postValue rather than setValue lets this line run on whatever dispatcher was passed in.
        loading.postValue(true)
    }
    onStartRequestBlock.invoke()
    // A timeout also yields null, so a call slower than timeOut ms (10000 by default) ends in
    // onError just like a failure.
    val response = withTimeoutOrNull(timeOut) {
        return@withTimeoutOrNull try {
            val netTask = onRequest()
            netTask.await().also {
                Logz.d("commonRequest请求回来")
                // If the scope was cancelled during await, this throws CancellationException,
                // which the catch below turns into null.
                ensureActive()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.d("出现异常了")
            null
        }
    }
    // When the scope has been cancelled, for example because the ViewModel was cleared, neither
    // callback runs.
    if (isActive) {
        // A Deferred that completes with null is handled the same way as an error.
        if (response == null) {
            if (isShowLoading) {
                loading.postValue(false)
            }
            onError.invoke()
        } else {
            if (isShowLoading) {
                loading.postValue(false)
            }
            onSuccess.invoke(response)
        }
    }
}

/**
 * Follows the same flow without the loading flag. It uses GlobalScope unless a scope is passed, so
 * by default the job is not tied to any lifecycle.
 */
fun <T> commonRequest(
        scope: CoroutineScope = GlobalScope,
        onStartRequestBlock: () -> Unit = {},
        timeOut: Long = 10000L, // 10秒
        onRequest: () -> Deferred<T>,
        onError: () -> Unit = {}, // 请求发生错误或者请求返回空回调
        onSuccess: ((T) -> Unit), // 请求成功
        dispatchers: CoroutineDispatcher = Dispatchers.Main
) = scope.launch(dispatchers) {
    onStartRequestBlock.invoke()
    val response = withTimeoutOrNull(timeOut) {
        return@withTimeoutOrNull try {
            val netTask = onRequest()
            netTask.await().also {
                Logz.d("commonRequest请求回来")
                ensureActive()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.d("出现异常了")
            null
        }
    }
    if (isActive) {
        if (response == null) {
            onError.invoke()
        } else {
            onSuccess.invoke(response)
        }
    }
}

/**
 * This version suspends the caller, which gets null for a timeout, an exception or a null response
 * alike.
 */
suspend fun <T> commonRequestSync(
        timeOut: Long = 10000L, // 10秒
        onRequest: () -> Deferred<T>,
): T? {
    return try {
        withTimeoutOrNull(timeOut) {
            try {
                onRequest().await().also {
                    Logz.d("commonRequest请求回来")
                    ensureActive()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logz.d("出现异常了")
                null
            }
        }
    } catch (e: Exception) {
        // Catches what escapes withTimeoutOrNull itself, such as cancellation of the calling
        // coroutine.
        e.printStackTrace()
        Logz.d("withTimeoutOrNull 出现异常了")
        null
    }
}


/**
 * 请求我的钱包信息
 */
@Throws(RemoteException::class)
fun requestITRequestMyWallet(): Deferred<ZYPartyBusinessPtlbuf.ResponseMyWallet.Builder?> {
    val requestMyWallet = ZYPartyBusinessPtlbuf.RequestMyWallet.newBuilder()
    val responseMyWallet = ZYPartyBusinessPtlbuf.ResponseMyWallet.newBuilder()
    val pbCoTask = PBCoTask(requestMyWallet, responseMyWallet)
    pbCoTask.setOP(22292)
    // The filler is handed over as a Consumer of the request builder and sets the request head.
    pbCoTask.lazySetParam(MyWalletRequestFiller)
    return pbCoTask.sendAsync()
}
