/*
 * Defines a logging interface whose level shortcuts all funnel into one abstract log call, with a
 * companion object holding the active sink. Until a sink is assigned, the default sink prints to
 * Logcat under a prefixed tag and buffers each entry. Assigning out replays the buffered entries
 * into the new sink in insertion order while holding the buffer's lock.
 */
package com.zentezo.component.basetool.common

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.LinkedList

/**
 * Logger的主要接口类，负责将传入的日志记录到指定的输出
 */
interface Logger {

    /**
     * Implementers supply only this method; d, i, w, e and the Throwable overload all end up here.
     */
    fun log(priority: Int, tag: String, content: String?)

    fun d(tag: String, content: String?) = log(Log.DEBUG, tag, content)

    fun i(tag: String, content: String?) = log(Log.INFO, tag, content)

    fun w(tag: String, content: String?) = log(Log.WARN, tag, content)

    fun e(tag: String, content: String?) = log(Log.ERROR, tag, content)

    /**
     * A null message becomes empty, so a null message with an exception gives " \n " followed by
     * the platform's stack-trace text.
     */
    fun log(logLevel: Int, tag: String, message: String?, tr: Throwable?) {
        log(
            logLevel,
            tag,
            (message ?: "") + " \n " + Log.getStackTraceString(tr)
        )
    }

    private fun getStackTraceString(tr: Throwable?): String? {
        return when (tr) {
            null -> ""
            else -> {
                // 异常链中含有UnknownHostException时只返回简短标记
                var cause: Throwable? = tr
                while (cause != null) {
                    if (cause is UnknownHostException) {
                        return "UnknownHost"
                    }
                    cause = cause.cause
                }
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                tr.printStackTrace(pw)
                pw.flush()
                sw.toString()
            }
        }
    }

    companion object {
        const val VERBOSE = Log.VERBOSE
        const val DEBUG = Log.DEBUG
        const val INFO = Log.INFO
        const val WARN = Log.WARN
        const val ERROR = Log.ERROR
        const val ASSERT = Log.ASSERT

        /**
         * Each entry is (level, tag, message); every read and write locks on the list itself.
         */
        private val logList by lazy {
            LinkedList<Triple<Int, String, String?>>()
        }

        private val backLogger = object : Logger {

            override fun log(logLevel: Int, tag: String, message: String?) {
                synchronized(logList) {
                    // Printing and storing share one lock, so the buffer keeps the same order as
                    // the Logcat output.
                    Log.println(logLevel, "logz初始化前日志：$tag", message ?: "")
                    logList.add(Triple(logLevel, tag, message))
                }
            }
        }

        /**
         * 默认的Logger会暂存日志并打印到Logcat上，设置新的Logger时会把暂存的日志重新输出给它
         * 针对特殊需求，可以设置定制化的Logger
         */
        var out: Logger = backLogger
            set(value) {
                field = value
                synchronized(logList) {
                    // Holding the lock keeps the default sink from appending while the entries are
                    // replayed.
                    logList.forEach {
                        value.log(it.component1(), it.component2(), it.component3())
                    }
                }
            }

        /** The logger that callers write to (the same as [out]). */
        fun getLogger(): Logger = out
    }
}
