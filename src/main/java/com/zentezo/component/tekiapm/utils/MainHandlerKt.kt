package com.zentezo.component.tekiapm.utils

import android.os.Handler
import android.os.Looper

private val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** A Handler of the main thread's looper (one for the APM). */
fun mainHandler(): Handler = mainThreadHandler
