package com.dorvinia.squeak.common.base.utils.kt.extention

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Runs the action on the main thread after delayMillis, unless the activity is finishing or gone by then.
 */
fun delayRun(activity: Activity?, action: () -> Unit, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            action()
        }
    }, delayMillis)
}
