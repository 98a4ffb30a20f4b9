package com.zentezo.component.paylauncher.util

import android.os.Handler
import android.os.Looper

/**
 * The main thread's handler, on which request results reach their callbacks.
 */
object HandlerUtils {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
