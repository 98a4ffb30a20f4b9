package com.dorvinia.socket.network.util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The network library's own view of the application. It needs no setup: the context is the
 * running application found by getApplication() in ApplicationUtils.kt, on first use.
 * context is a field (no getter), so that getContext() can stand beside it for Java and Kotlin
 * callers alike.
 */
object ApplicationUtils {

    @JvmField
    val context: Context = getApplication()

    /**
     * Follows the application's debuggable flag.
     */
    var IS_DEBUG: Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * The country of the latest IP location result, "" until MyIpUtils stores one.
     */
    var mCountry: String = ""

    fun getContext(): Context = context
}
