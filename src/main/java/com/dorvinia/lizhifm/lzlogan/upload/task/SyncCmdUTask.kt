package com.dorvinia.lizhifm.lzlogan.upload.task

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.BaseRetryWrapper
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask

/**
 * 服务端指令上传
 *
 * Uploads the log between start and end (ms) for the server command syncId; the callback hears
 * 0 or 1 for each file sent, or 1 at once when there is nothing to send.
 */
class SyncCmdUTask private constructor(
    private val start: Long,
    private val end: Long,
    private val mode: Int,
    private val force: Boolean,
    private val syncId: String?,
    private val callback: ((Int) -> Unit)?
) : BaseRetryWrapper(), IUTask {

    class Builder {
        private var start = 0L
        private var end = 0L
        private var mode = 0
        private var force = false
        private var syncId: String? = null
        private var callback: ((Int) -> Unit)? = null

        fun setStart(start: Long) = apply { this.start = start }
        fun setEnd(end: Long) = apply { this.end = end }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setForce(force: Boolean) = apply { this.force = force }
        fun setSyncId(syncId: String?) = apply { this.syncId = syncId }
        fun setCallback(callback: ((Int) -> Unit)?) = apply { this.callback = callback }
        fun build() = SyncCmdUTask(start, end, mode, force, syncId, callback)
    }

    override fun runTask(context: Context?, runnable: RealSendRunnable) {
        context ?: return
        val to = if (end > 0) end else System.currentTimeMillis()
        afterArrange(to >= System.currentTimeMillis() - DAY) {
            val files = collectLogFiles(context, start, to, force)
            Logz.tag("LoganTask").i("SyncCmdUTask - 指令上传 %s，文件数：%d", syncId, files.size)
            if (files.isEmpty()) {
                callback?.invoke(1)
            } else {
                sendFiles(files, runnable.forTask(mode, syncId, callback), "sync")
            }
        }
    }

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
