package com.dorvinia.squeak.common.base.utils.kt.extention

import android.os.SystemClock
import android.view.View

/**
 * view.setThrottledClick(listener, key, intervalMs): clicks go to the listener, but a click within
 * intervalMs of the last one passed on under the same key is dropped, so views that share a key
 * (the room head bar's icons) share one window.
 */

private val lastClickTimes = HashMap<Int, Long>()

fun View.setThrottledClick(listener: View.OnClickListener, key: Int, intervalMs: Long) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[key]
        if (last == null || now - last >= intervalMs) {
            lastClickTimes[key] = now
            listener.onClick(view)
        }
    }
}
