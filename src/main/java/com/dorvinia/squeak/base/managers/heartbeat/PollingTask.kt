package com.dorvinia.squeak.base.managers.heartbeat

import android.os.Handler
import android.os.Looper

/**
 * A repeating task on the main thread (HeartBeatPollingTaskManager): start() runs the listener at
 * once, and each run asks for the next one with scheduleNext(), which comes interval seconds later;
 * cancel() drops the pending run.
 */
class PollingTask {

    interface OnTaskListener {
        fun executeTask(task: PollingTask)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var intervalSeconds = 60
    private var listener: OnTaskListener? = null
    private val runnable = Runnable { listener?.executeTask(this) }

    fun setInterval(seconds: Int): PollingTask {
        intervalSeconds = seconds
        return this
    }

    fun setOnTaskListener(listener: OnTaskListener?): PollingTask {
        this.listener = listener
        return this
    }

    fun start() {
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    fun scheduleNext() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, intervalSeconds * 1000L)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
