package com.dorvinia.lizhifm.quasafen.remote

import com.google.protobuf.MessageLite
import com.dorvinia.socket.network.util.NetWorkUtils
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

open class PBRxTask<T : MessageLite.Builder, R : MessageLite.Builder>(request: T, resp: R)
    : PBTaskWrapper<T, R>(request, resp) {

    /**
     * Replays up to three events, so a result or error that arrives before a subscriber attaches
     * is still delivered.
     */
    protected val mEmitter = ReplaySubject.createWithSize<R>(3)
    protected var mParams: Array<out Any>? = null
    protected var mDisposed: Boolean = false

    override fun onTaskEnd(taskId: Int, errType: Int, errCode: Int) {
        // After dispose the task has been cancelled, so late results are dropped rather than
        // pushed into a finished stream.
        if (mDisposed) return
        // A taskId of -1 falls back to this task's own id for logging and the exception.
        val mTaskId = if (taskId == -1) this.taskId else taskId
        val mCmd = op
        NetUtil.info(NetUtil.logger, "PTW.onTaskEnd: taskId=$mTaskId;cmdId=$mCmd, errType=$errType, errCode=$errCode")
        // Only a zero error type together with a zero error code counts as success; anything else
        // becomes a TaskException.
        if (errCode == 0 && errType == 0) {
            mEmitter.onNext(mResponse)
            mEmitter.onComplete()
        } else {
            mEmitter.onError(TaskException(mTaskId, mCmd, errType, errCode))
        }
    }

    open fun observe(): Observable<R> {
        return observe0().subscribeOn(NetUtil.IO)
    }

    open fun observe(timeout: Long): Observable<R> {
        return observe0(timeout).subscribeOn(NetUtil.IO)
    }

    protected open fun observe0(): Observable<R> {
        return observe0(properties.getLong("timeout", DEFAULT_REQ_TIMEOUT))
    }

    protected open fun observe0(timeout: Long): Observable<R> {
        // On timeout, cancel the pending task and fail the stream with a TaskException
        return mEmitter.timeout(getSafeTimeout(timeout) + 1000, TimeUnit.MILLISECONDS, NetUtil.IO, ObservableSource<R> {
            QuasaFenSvcProxy.cancel(this@PBRxTask)
            it.onError(TaskException(-1, -1, 2, -1))
        }).doOnLifecycle({onSubScribe(it)}, {onDispose()})
    }

    private fun onSubScribe(disposable: Disposable) {
        // With params set and no network, the request is never sent, so the stream ends only by
        // timeout or dispose.
        if (mParams != null && !NetWorkUtils.isNetWorkAvailable(ApplicationUtils.getContext())) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  cache and not network")
        } else {
            QuasaFenSvcProxy.send(this)
        }
    }

    protected open fun onDispose() {
        mDisposed = true
        QuasaFenSvcProxy.cancel(this)
    }
}
