package com.dorvinia.lizhifm.lzlogan.upload.task

import android.content.Context
import com.dianping.logan.action.SendLogAction
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.BaseRetryWrapper
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask

/**
 * 离线重传
 *
 * Uploads again the files whose upload failed: those tried within the last recentStamp ms (all
 * when 0), of the app log only unless retryOtherUpload; the retry itself is a NetRetryUTask.
 */
class SyncRetryUTask private constructor(
    private val recentStamp: Long,
    private val retryOtherUpload: Boolean
) : BaseRetryWrapper(), IUTask {

    class Builder {
        private var recentStamp = 0L
        private var retryOtherUpload = false

        fun setRecentStamp(recentStamp: Long) = apply { this.recentStamp = recentStamp }
        fun setRetryOtherUpload(retryOtherUpload: Boolean) = apply { this.retryOtherUpload = retryOtherUpload }
        fun build() = SyncRetryUTask(recentStamp, retryOtherUpload)
    }

    override fun runTask(context: Context?, runnable: RealSendRunnable) {
        context ?: return
        IUTask.execute {
            val since = if (recentStamp > 0) System.currentTimeMillis() - recentStamp else 0L
            val type = if (retryOtherUpload) 0 else SendLogAction.TYPE_LIZHI_LOG
            val items = LoganUFileDao.getInstance(context).queryWaiting(since, type)
            if (items.isNotEmpty()) {
                NetRetryUTask.Builder().build(items).runTask(context, runnable)
            }
        }
    }
}
