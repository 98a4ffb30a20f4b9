package com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import java.util.concurrent.Executors

/**
 * An upload task. Its work runs through IUTask.execute, on one thread shared by all tasks.
 */
interface IUTask {

    fun runTask(context: Context?, runnable: RealSendRunnable)

    companion object {
        private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "logz-upload") }

        fun execute(block: () -> Unit) {
            executor.execute(block)
        }
    }
}
