package com.dorvinia.lizhifm.sdk.platformtools

import android.os.Handler
import android.os.Looper

/**
 * Process-wide flags and main-thread handles. Fields are @JvmField so Java reads them as
 * ApplicationUtils.IS_DEBUG and so on.
 */
object ApplicationUtils {

    /**
     * False until the application delegate sets it from the manifest's debuggable flag.
     */
    @JvmField
    var IS_DEBUG: Boolean = false

    /**
     * Posts to the main looper, whatever thread first touches this object.
     */
    @JvmField
    val mMainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    val mMainThread: Thread = Looper.getMainLooper().thread
}
