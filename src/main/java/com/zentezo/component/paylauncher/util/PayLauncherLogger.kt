/*
 * Sends PayLauncher log calls to the shared Logger at an Android log level, always under the fixed
 * PayLauncher tag, with the caller's tag prefixed to the message.
 */
package com.zentezo.component.paylauncher.util

import android.util.Log
import com.zentezo.component.basetool.common.Logger

object PayLauncherLogger {
    private const val TAG = "PayLauncher"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        getLogger().log(Log.DEBUG, TAG, "$tag: $msg")
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        getLogger().log(Log.INFO, TAG, "$tag: $msg")
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        getLogger().log(Log.WARN, TAG, "$tag: $msg")
    }

    /**
     * A call with only tag and msg resolves to the two-argument warn above, because Kotlin prefers
     * the overload without defaults, so this one runs only when a throwable is passed.
     */
    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        getLogger().log(Log.WARN, TAG, "$tag: $msg", throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        getLogger().log(Log.ERROR, TAG, "$tag: $msg", throwable)
    }

    private fun getLogger(): Logger {
        return Logger.getLogger()
    }
}
