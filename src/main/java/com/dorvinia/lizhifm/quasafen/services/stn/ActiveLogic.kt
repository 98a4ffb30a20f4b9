/*
 * Tracks whether the app is in the foreground and whether it still counts as active, publishing
 * changes on signalForeground and signalActive. Setting foreground to false arms a timer of
 * INACTIVE_TIMEOUT whose callback, onInActive, clears isActive if the app is still in the
 * background. Any later foreground change disposes that timer first, so only the latest background
 * period can end activity.
 */
package com.dorvinia.lizhifm.quasafen.services.stn

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.NetUtil
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.subjects.PublishSubject

object ActiveLogic {
    const val INACTIVE_TIMEOUT: Long = 300000 // 5M
    /**
     * Starts as the shared DISPOSED marker, so the first dispose() in the setter does nothing.
     */
    private var mAlarm: Disposable = DisposableHelper.DISPOSED

    val signalForeground = PublishSubject.create<Boolean>()
    val signalActive = PublishSubject.create<Boolean>()

    var foreground = false
        set(value) {
            BlockTracer2.enter(39090)
            NetUtil.info(NetUtil.getLogger(), "setForeground() value=$value")
            if (value == field) {
                BlockTracer2.exit(39090)
                return
            }

            field = value
            // Every real change re-marks the app active. So signalActive fires here only when
            // isActive was false. Example: after five minutes in the background isActive is false,
            // and returning to the foreground emits true.
            val oldActive = isActive
            isActive = true
            mLastForegroundChangeTime = NetUtil.now()
            mAlarm.dispose()
            if (!value) {
                mAlarm =
                    NetUtil.createTimer(INACTIVE_TIMEOUT, null) { onInActive() }
            }
            val newActive = isActive
            val statusChange = oldActive != newActive
            signalForeground.onNext(value)
            if (statusChange) {
                signalActive.onNext(newActive)
            }
            BlockTracer2.exit(39090)
        }

    var isActive = true

    private var mLastForegroundChangeTime = NetUtil.now()

    fun lastForegroundChangeTime(): Long {
        return mLastForegroundChangeTime
    }

    private fun onInActive(): Boolean {
        BlockTracer2.enter(39088)
        if (!foreground) {
            isActive = false
        }
        // Emits even if isActive did not change, e.g. when the timer fires after foreground came
        // back.
        signalActive.onNext(isActive)
        BlockTracer2.exit(39088)
        return true
    }
}
