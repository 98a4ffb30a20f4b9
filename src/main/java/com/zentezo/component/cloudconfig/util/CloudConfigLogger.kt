package com.zentezo.component.cloudconfig.util

import android.util.Log

/**
 * The cloud config's log, under the tag "CloudConfig".
 */
object CloudConfigLogger {
    private const val TAG = "CloudConfig"

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun error(e: Throwable?) {
        Log.e(TAG, e?.message ?: "", e)
    }
}
