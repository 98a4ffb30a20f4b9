/*
 * Main-thread checks, plus a helper that defers a callback until the main looper's queue has no
 * work.
 */
package com.zentezo.component.tekiapm.utils

import android.os.Looper
import android.os.MessageQueue

fun isMainThread(): Boolean = Thread.currentThread() === Looper.getMainLooper().thread

fun assertMainThread() {
    if (!isMainThread()) {
        throw UnsupportedOperationException("Should be called from main thread, not ${Thread.currentThread().name}")
    }
}

/**
 * Looper.myQueue() returns the calling thread's queue, so the assert keeps the idle handler on the
 * main looper; the callback then runs once.
 */
fun runWhenIdle(callback: () -> Unit) {
    assertMainThread()
    Looper.myQueue().addIdleHandler(
        object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                callback()
                // Returning false removes the handler after a single run
                return false
            }
        }
    )
}
