/*
 * Turns log calls into lines for a console printer, a file printer or both. A Builder records the
 * calling thread's id, name, main-thread flag and a timestamp when it is created. Each of its log
 * calls builds a new Logger from the global Logz config plus any builder overrides, and passes
 * those recorded values along. The Logger then formats the message on one shared single-thread
 * executor, so formatting, interception and printing happen off the caller's thread, in submission
 * order. UnInitBuilder skips all of this and writes straight to another Logger's output on the
 * calling thread.
 */
package com.dorvinia.lizhifm.lzlogan.base

import android.os.Looper

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.common.LogzConvert
import com.dorvinia.lizhifm.lzlogan.config.LogzConfig
import com.dorvinia.lizhifm.lzlogan.interfaces.LogInterceptor
import com.dorvinia.lizhifm.lzlogan.tree.DebugPrinter
import com.dorvinia.lizhifm.lzlogan.tree.FileSavePrinter
import com.dorvinia.lizhifm.lzlogan.tree.Forest
import com.dorvinia.lizhifm.lzlogan.tree.ITree
import com.dorvinia.lizhifm.lzlogan.tree.Printer

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 打印器
 */
class Logger internal constructor(
    printMode: Int,
    private val argMode: Int,
    private val minLogLevel: Int,
    private val isEnable: Boolean,
    private val parserLevel: Int,
    private val interceptor: LogInterceptor? = null,
    private val interceptors: LinkedList<LogInterceptor>?
) {
    /**
     * Read once per Logger; when true, output goes to both printers and the minimum-level filter
     * is skipped.
     */
    private val debug: Boolean = Logz.debug

    // 0: 控制台, 1: 文件, 2: 控制台和文件
    private val tree: Printer = if (debug) forest else when (printMode) {
        0 -> debugTree
        1 -> fileTree
        // Any printMode other than 0, 1 or 2 falls through to the file printer, as mode 1 does.
        2 -> forest
        else -> fileTree
    }

    /**
     * 执行打印
     */
    private fun prepareLog(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tagStr: String?, msg: String?
    ) {
        // Each interceptor reassigns newMsg; a null result drops the message.
        var newMsg: String? = msg
        if (tagStr == null || newMsg == null) {
            return
        }
        if (!isEnable) {
            return
        }
        // With minLogLevel 4, a priority 3 call is dropped unless debug is on.
        if (!debug && minLogLevel > priority) {
            return
        }
        // A single interceptor set through Builder.intercept replaces the chain, so neither global
        // nor added interceptors run.
        if (interceptor != null) {
            newMsg = interceptor.intercept(tagStr, newMsg)
        } else {
            val globalInterceptors = LogzConfig.globalLogInterceptors
            if (interceptors != null && interceptors.isNotEmpty() || globalInterceptors.isNotEmpty()) {
                // Global interceptors run first, then the builder's added ones in insertion order,
                // each receiving the previous one's output.
                val allInterceptors =
                    globalInterceptors + (interceptors ?: emptyList<LogInterceptor>())
                if (allInterceptors.isNotEmpty()) {
                    for (finalInterceptor in allInterceptors) {
                        // A null from an earlier interceptor ends the chain before the next
                        // intercept call.
                        if (newMsg == null) {
                            break
                        }
                        newMsg = finalInterceptor.intercept(tagStr, newMsg)
                    }
                }
            }
        }

        // For example, "a\nb" becomes two printLog calls, "a" then "b", with the same timestamp
        // and thread values.
        newMsg?.let {
            it.split("\n").forEach { line ->
                tree.printLog(
                    priority, timeStamp, inMainThread, threadId,
                    threadName, tagStr, line
                )
            }
        }
    }

    /**
     * 执行打印
     */
    fun log(
        level: Int,
        message: String?,
        args: Array<out Any?>,
        time: Long,
        inMainThread: Boolean,
        threadId: Long,
        threadName: String,
        tag: String?
    ) {
        // The time and thread values were captured by the caller, so they describe the calling
        // thread, not the executor thread.
        executor.execute {
            val logMessage = when {
                // With no args the message passes unchanged, so a null message ends here and
                // nothing is logged.
                message == null || args.isEmpty() -> message
                else -> {
                    // 10: 参数以空格拼接在消息后
                    if (argMode == 10) {
                        var targetMessage = message
                        for (arg in args) {
                            targetMessage = "$targetMessage $arg"
                        }
                        targetMessage
                    } else {
                        // For example, "%d items" with arg 3 gives "3 items".
                        try {
                            String.format(message, *args)
                        } catch (e: Exception) {
                            var targetMessage = message
                            for (arg in args) {
                                targetMessage = "$targetMessage $arg"
                            }
                            targetMessage
                        }
                    }

                }
            }?.let {
                // Only a non-null result reaches prepareLog.
                prepareLog(level, time, inMainThread, threadId, threadName, tag, it)
            }
        }
    }

    fun log(
        level: Int,
        throwable: Throwable?,
        message: String?,
        args: Array<out Any?>,
        time: Long,
        inMainThread: Boolean,
        threadId: Long,
        threadName: String,
        tag: String?
    ) {
        executor.execute {
            // A null combined result is later dropped by prepareLog's null check.
            val logMsg = LogzConvert.getCombineLogMsg(throwable, message, *args)
            prepareLog(level, time, inMainThread, threadId, threadName, tag, logMsg)
        }
    }

    fun log(
        level: Int,
        any: Any?,
        time: Long,
        inMainThread: Boolean,
        threadId: Long,
        threadName: String,
        tag: String?
    ) {
        executor.execute {
            // parserLevel from the config is handed to objectToString for rendering the object.
            val logMsg = LogzConvert.objectToString(any, parserLevel)
            prepareLog(level, time, inMainThread, threadId, threadName, tag, logMsg)
        }
    }


    /**
     * Collects per-call options and, as an ITree, turns each log call into a freshly built Logger.
     */
    open class Builder : ITree {

        protected var interceptor: LogInterceptor? = null
        protected var addedInterceptor: LinkedList<LogInterceptor>? = null
        protected var logLevel: Int? = null
        /**
         * These are captured when the builder is constructed, so a builder reused later still
         * reports its creation time and thread.
         */
        protected val time: Long = System.currentTimeMillis()
        protected val threadId: Long = Thread.currentThread().id
        protected val threadName: String = Thread.currentThread().name
        /**
         * True only when the constructing thread's id matches the main looper's thread id.
         */
        protected val inMainThread = Looper.getMainLooper().thread.id == threadId
        protected var mTag: String? = null
        protected var argMode: Int? = null

        /**
         * Added interceptors accumulate; adding the same one twice makes it run twice.
         */
        fun addInterceptor(interceptor: LogInterceptor): Builder {
            if (addedInterceptor == null) {
                addedInterceptor = LinkedList<LogInterceptor>()
            }
            addedInterceptor!!.add(interceptor)
            return this
        }

        fun argMode(argMode: Int): Builder {
            this.argMode = argMode
            return this
        }

        /**
         * Only argMode can be overridden per builder; the other settings always come from
         * Logz.config at build time.
         */
        fun build(): Logger {
            val config = Logz.config
            return Logger(
                config.printMode,
                argMode ?: config.argMode,
                config.minLogLevel,
                config.isEnable,
                config.parserLevel,
                interceptor,
                addedInterceptor
            )
        }

        /**
         * 设置拦截器
         */
        fun intercept(interceptor: LogInterceptor): Builder {
            this.interceptor = interceptor
            return this
        }

        override fun log(level: Int, message: String?, args: Array<out Any?>) {
            val loggers = build()
            // A null tag becomes "EMPTY_TAG", because prepareLog drops messages with a null tag.
            loggers.log(level, message, args, time, inMainThread, threadId, threadName, mTag ?: "EMPTY_TAG")
        }

        /**
         * 设置打印等级
         */
        fun logLevel(logLevel: Int): Builder {
            this.logLevel = logLevel
            return this
        }

        /**
         * 设置日志Tag
         */
        internal fun tag(tag: String?): Builder {
            this.mTag = tag
            return this
        }

        override fun log(level: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
            val loggers = build()
            loggers.log(level, throwable, message, args, time, inMainThread, threadId, threadName, mTag ?: "EMPTY_TAG")
        }

        override fun log(level: Int, any: Any?) {
            val loggers = build()
            loggers.log(level, any, time, inMainThread, threadId, threadName, mTag ?: "EMPTY_TAG")
        }
    }


    /**
     * Writes through another Logger's out with no config, interceptors, level filter or executor.
     */
    class UnInitBuilder : Builder() {
        override fun log(level: Int, message: String?, args: Array<out Any?>) {
            try {
                // Any exception, including a format mismatch, is swallowed and the message is
                // lost; a null message formats as an empty string.
                com.zentezo.component.basetool.common.Logger.out
                    .log(level, mTag ?: "noTag", String.format(message ?: "", *args))
            } catch (throwable: Exception) {
            }
        }

        override fun log(level: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
            try {
                com.zentezo.component.basetool.common.Logger.out
                    .log(level, mTag ?: "noTag", String.format(message ?: "", *args), throwable)
            } catch (throwable: Exception) {

            }
        }

        override fun log(level: Int, any: Any?) {
            try {
                // The object is printed with toString, not LogzConvert, so parserLevel has no
                // effect here.
                com.zentezo.component.basetool.common.Logger.out
                    .log(level, mTag ?: "noTag", any?.toString())
            } catch (throwable: Exception) {

            }
        }
    }

    companion object {
        /**
         * 单线程执行 保证日志顺序
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * The printers are created lazily and shared; forest wraps these same two instances, so
         * every mode writes through the same DebugPrinter and FileSavePrinter.
         */
        private val debugTree: DebugPrinter by lazy { DebugPrinter() }
        private val fileTree: FileSavePrinter by lazy { FileSavePrinter() }
        private val forest: Forest by lazy { Forest(debugTree, fileTree) }
    }

    /**
     * Builds a Logger directly from a config, with no single or added interceptors.
     */
    private constructor(config: LogzConfig) : this(
        config.printMode, config.argMode, config.minLogLevel, config.isEnable,
        config.parserLevel, null, null
    )

}
