/*
 * Re-uploads a given list of pending items on a background executor, keeping only items whose
 * stored upload status is 0. Each item's status is read from the DAO, and survivors become (path,
 * name) pairs that go to the inherited startRetry with the caller's runnable.
 */
package com.dorvinia.lizhifm.lzlogan.upload.task

import android.content.Context
import android.util.Pair
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.BaseRetryWrapper
import com.dorvinia.lizhifm.lzlogan.upload.task.base.UploadItem
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask

/**
 * 重传任务
 *
 * 对上传状态为 0 的待上传项重新上传
 */
class NetRetryUTask private constructor(private val needReUpload: List<UploadItem>)
    : BaseRetryWrapper(), IUTask {
    /**
     * The private constructor makes this builder the only way to create an instance.
     */
    class Builder {

        fun build(needReUpload: List<UploadItem>): NetRetryUTask {
            return NetRetryUTask(needReUpload)
        }
    }

    override fun runTask(context: Context?, runnable: RealSendRunnable) {
        // A null context returns before any work is scheduled.
        context?: return
        IUTask.execute {
            if (needReUpload.isNotEmpty()) {
                try {
                    // This runs one status query per item, and items with any other status are
                    // dropped.
                    val filterList = needReUpload.filter {
                        val uploadStatus = LoganUFileDao.getInstance(context).queryUploadStatus(it.name, it.path)
                        uploadStatus == 0
                    }
                    val fileNames = filterList.map {
                        // The pair puts the path first, then the name, which is the reverse of the
                        // query's argument order.
                        Pair(it.path, it.name)
                    }.toMutableList()
                    Logz.tag("LoganTask").i("NetRetryUTask - 重传上传其他待上传项，需要重传的项数：%d", fileNames.size)

                    startRetry(context, fileNames, runnable)
                } catch (e: Exception) {
                    Logz.e(e.toString())
                }
            }
        }
    }
}
