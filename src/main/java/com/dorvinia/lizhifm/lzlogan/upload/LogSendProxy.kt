package com.dorvinia.lizhifm.lzlogan.upload

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask

/**
 * Runs the upload tasks (feedback, server command, retry, third-party SDK logs) with the app
 * context and the sender. There is no instance before Logz init has started the writer.
 */
class LogSendProxy private constructor(private val context: Context) {

    private val runnable = RealSendRunnable(context)

    fun runTask(task: IUTask) {
        task.runTask(context, runnable)
    }

    companion object {
        @Volatile
        private var instance: LogSendProxy? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                instance = LogSendProxy(context.applicationContext ?: context)
            }
        }

        @JvmStatic
        fun getInstance(): LogSendProxy? = instance
    }
}
