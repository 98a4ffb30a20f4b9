/*
 * Provides a helper that builds a caller trace for logging and a wrapper that runs a suspending
 * block under a socket-style timeout.
 */
package com.dorvinia.socket.network.util

import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.net.SocketTimeoutException

/**
 * Sentinel for no timeout; withSocketTimeout compares against it to skip the timer.
 */
const val INFINITE_TIMEOUT_MS = Long.MAX_VALUE

/**
 * 按给定的调用栈层级拼接 "->类名.方法名()"
 */
fun getStack(vararg index: Int): String? {
    var callerStr = ""
    try {
        for (i in index) {
            // Each index picks a frame from a fresh stack trace, where frame 0 is getStack itself.
            // An out-of-range index throws, gets logged and ends the string early. E.g. class
            // "a.b.Foo" with method "bar" adds "->Foo.bar()".
            var callerClazzName = Exception().stackTrace[i].className
            val callerMethod = Exception().stackTrace[i].methodName
            if (!TextUtils.isEmpty(callerClazzName)) {
                val list = callerClazzName.split(".")
                callerClazzName = list[list.size - 1].replace("invoke()", ":")
            }
            callerStr += "->" + callerClazzName + "." + callerMethod + "()"
        }
    } catch (e: Exception) {
        Log.e("Utils", "getStack() Exception:" + e.message)
    }
    return callerStr
}

/**
 * 在超时时间内执行block, 超时抛出SocketTimeoutException;
 * socketTimeout为INFINITE_TIMEOUT_MS时不限时直接执行
 */
suspend fun CoroutineScope.withSocketTimeout(socketTimeout: Long,
                             block: suspend CoroutineScope.() -> Unit) {
    if (socketTimeout == INFINITE_TIMEOUT_MS) {
        block()
    } else {
        coroutineScope {
            async {
                // Because block returns Unit, withTimeoutOrNull yields null only on timeout, and
                // that null becomes a SocketTimeoutException.
                withTimeoutOrNull(socketTimeout, block)
                    ?: throw SocketTimeoutException()
            }.await()
        }
    }
}
