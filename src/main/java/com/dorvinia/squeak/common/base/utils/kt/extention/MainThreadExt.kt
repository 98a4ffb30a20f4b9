package com.dorvinia.squeak.common.base.utils.kt.extention

import android.os.Handler
import android.os.Looper

/**
 * Runs the action on the main thread, after delayMillis (at once when 0).
 */
fun runInMainThread(action: () -> Unit, delayMillis: Long = 0L) {
    Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMillis)
}
