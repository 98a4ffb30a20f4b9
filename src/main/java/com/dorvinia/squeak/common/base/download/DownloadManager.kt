/*
 * Wraps OkDownload so callers can build, start, cancel and clear file downloads grouped by a page
 * tag. Builder checks the URL and target path, then takes the file name from the download record
 * store, or generates one and saves it there. It wraps the OkDownload task in a DownloadTask2.
 * startDownload looks up OkDownload's status for that URL, directory and name, then enqueues the
 * task. Each enqueued task and its progress callback go into per-page registries keyed by URL, so
 * cancelTask and clearPage can find them later. init() installs the OkDownload singleton with an
 * OkHttp connection factory.
 */
package com.dorvinia.squeak.common.base.download

import android.os.Handler
import android.os.Looper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.download.task.DownloadTask2
import com.dorvinia.squeak.common.base.download.cache.ProgressCallbackRegistry as CallbackRegistry
import com.dorvinia.squeak.common.base.download.cache.DownloadTaskCache as TaskRegistry
import com.dorvinia.squeak.common.base.download.listener.DownloadProgressListener as DownloadListener
import com.dorvinia.squeak.common.base.utils.TestAccountUtils
import com.dorvinia.squeak.common.base.utils.database.dao.message.IZYDownloadRecordHandler
import com.dorvinia.squeak.common.base.utils.database.dao.message.ZYFileDownloadRecordDao
import com.dorvinia.squeak.common.base.utils.photo.PhotoUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object DownloadManager {

    /**
     * Per-page registry of enqueued OkDownload tasks, keyed by URL; enqueueTask fills it, and
     * cancelTask and clearPage read it.
     */
    private var taskMap = TaskRegistry()

    /**
     * Per-page progress callbacks keyed by URL; an entry is added only when startDownload receives
     * a non-null callback.
     */
    private var callbackMap = CallbackRegistry()

    /**
     * Every DownloadListener gets this main-thread handler, and clearPage removes its messages
     * using the page's tasks as tokens.
     */
    private var mainHandler = Handler(Looper.getMainLooper())


    /**
     * build2 reads this as the priority of each new task, and startDownload lowers it after each
     * fresh enqueue. For example, the first task is built at 10000; once it starts, a task built
     * next gets 9999.
     */
    private var maxConcurrent = 10000

    /**
     * Collects the URL, directory, name and record settings; build2 returns null rather than a
     * task when the URL or path is missing.
     */
    class Builder {
        /**
         * 文件来源
         */
        private var url: String? = null

        /**
         * 下载文件存放路径
         */
        private var downloadPath: String? = null

        /**
         * Requested base name; it is used only when the record store holds no usable name for
         * identify.
         */
        private var fileName: String? = null

        /**
         * Passed to OkDownload as the minimum gap between progress callbacks; the default is 100
         * ms.
         */
        private var minIntervalMillis = 100

        /**
         * The record store that maps identify to the saved path and file name; it defaults to
         * ZYFileDownloadRecordDao.
         */
        private var recordHandler: IZYDownloadRecordHandler = ZYFileDownloadRecordDao

        /**
         * 页面标识
         */
        private var pageTag: String = DownloadManager.hashCode().toString()

        /**
         * 用于区分不同页面同一下载任务
         */
        private var identify: String = ""

        /**
         * 设置下载进度阈值(毫秒)
         */
        fun setMinIntervalMillis(minIntervalMillis: Int): Builder {
            this.minIntervalMillis = minIntervalMillis
            return this
        }

        /**
         * 文件记录处理
         */
        fun setRecordHandler(
            downloadRecordHandler: IZYDownloadRecordHandler,
            dbIdentify: String
        ): Builder {
            recordHandler = downloadRecordHandler
            // A non-empty dbIdentify wins over the URL in either call order, because setUrl fills
            // identify only while it is still empty.
            this.identify = dbIdentify
            return this
        }

        fun setUrl(fileUrl: String): Builder {
            this.url = fileUrl
            if (identify.isEmpty()) {
                identify = fileUrl
            }
            return this
        }

        /**
         * 页面标识
         */
        fun setPageTag(pageTag: String): Builder {
            this.pageTag = pageTag
            return this
        }

        /**
         * Both values must be non-empty, or build2 refuses to build.
         */
        fun setPath(downloadPath: String, fileName: String): Builder {
            this.downloadPath = downloadPath
            this.fileName = fileName
            return this
        }

        /**
         * Returns the recorded file name for identify, or "" when there is no record. If the
         * recorded path no longer exists on disk, it clears the stored path and name, so the
         * result is "" and a new name gets generated.
         */
        private fun loadFileName(): String {
            val infoCache = recordHandler.checkFileDownloadInfo(identify)
            val filePath = infoCache?.downloadPath.orEmpty()
            if (filePath.isNotEmpty() && !File(filePath).exists()) {
                recordHandler.updateFileDownloadInfo(identify, url.orEmpty(), "", "")
                infoCache?.fileName = ""
            }
            return infoCache?.fileName.orEmpty()
        }

        /**
         * A blank name is replaced by a unique name generated from the requested fileName inside
         * downloadPath. That new name is stored with an empty path, so the next build for the same
         * identify reuses it.
         */
        private fun resolveFileName(fileName: String): String {
            val path = if (fileName.isNotBlank()) {
                fileName
            } else {
                PhotoUtils.generateUniqueFileName(this.fileName, downloadPath)
            }
            if (path != fileName) {
                recordHandler.updateFileDownloadInfo(identify, url.orEmpty(), "", path)
            }
            return path
        }

        /**
         * 文件非法性检查
         */
        private fun hasInvalidPath(): Boolean {
            return downloadPath.isNullOrEmpty() || fileName.isNullOrEmpty()
        }

        private fun isUrlEmpty(): Boolean {
            return url.isNullOrEmpty()
        }


        /**
         * Validation runs before loadFileName, so invalid input causes no record-store reads or
         * writes.
         */
        fun build2(): DownloadTask2? {
            if (isUrlEmpty()) {
                TestAccountUtils.showTestLog("非法Url")
                return null
            }
            if (hasInvalidPath()) {
                TestAccountUtils.showTestLog("非法文件路径")
                return null
            }
            val filePath = loadFileName()
            val fileNameTempt = resolveFileName(filePath)
            val pageTag = pageTag
            // downloadPath is non-null here because hasInvalidPath returned false.
            // setPassIfAlreadyCompleted(false) makes OkDownload run the task even if the file is
            // already complete.
            val task = DownloadTask.Builder(url.orEmpty(), File(downloadPath!!))
                .setFilename(fileNameTempt)
                .setMinIntervalMillisCallbackProcess(minIntervalMillis)
                .setPassIfAlreadyCompleted(false)
                .setPriority(maxConcurrent)
                .build()
                .apply { this.tag = identify }

            // This receives fileNameTempt, the same name used for the OkDownload task.
            return DownloadTask2(pageTag, fileNameTempt, task, recordHandler)

        }


    }


    /**
     * Treated as downloaded whenever OkDownload has stored info for this URL, parent directory and
     * recorded file name.
     */
    private fun isDownloaded(task: DownloadTask2): Boolean {
        if (StatusUtil.getCurrentInfo(
                task.task().url,
                task.task().file?.parentFile?.absolutePath.orEmpty(),
                task.recordFileName()
            ) != null
        ) return true
        return false
    }

    /**
     * Only RUNNING and PENDING count; other statuses let startDownload enqueue again.
     */
    private fun isDownloading(task: DownloadTask2): Boolean {
        val status =
            StatusUtil.getStatus(
                task.task().url,
                task.task().file?.parentFile?.absolutePath.orEmpty(),
                task.recordFileName()
            )
        if (status == StatusUtil.Status.RUNNING || status == StatusUtil.Status.PENDING) {
            Logz.tag("checkIsDownloading").i("status - ${status.name}")
            return true
        }
        return false
    }

    /**
     * Registration depends on the registries returning a map for the page. A second task with the
     * same URL on the same page replaces the first entry.
     */
    private fun enqueueTask(
        pageTag: String, downloadTask: DownloadTask, onEachCallback: ((Int, Float) -> Unit)?,
        downloadRecordHandler: IZYDownloadRecordHandler
    ) {
        onEachCallback?.let { callback -> callbackMap.getPageCallbacks(pageTag)?.let { it[downloadTask.url] = callback } }
        taskMap.getPageTasks(pageTag)?.let { it[downloadTask.url] = downloadTask }
        downloadTask.enqueue(DownloadListener(onEachCallback, downloadRecordHandler, mainHandler))
    }
    //--------------------------------公共方法----------------------------------------------------//

    /**
     * 默认从数据库获取本地文件
     */
    fun getLocalPath(identify: String, downloadRecordHandler: IZYDownloadRecordHandler = ZYFileDownloadRecordDao): String {
        // Returns the recorded path only if that file still exists; otherwise it returns "".
        val record = downloadRecordHandler.checkFileDownloadInfo(identify)
        val filePath = record?.downloadPath
        if (!filePath.isNullOrEmpty()) {
            if (File(filePath).exists()) {
                return filePath
            }
        }
        return ""
    }


    /**
     * Pending handler messages are removed first, then the page's tasks are cancelled and its
     * callbacks dropped.
     */
    fun clearPage(pageTag: String) {
        // Only this page's pending retries (posted with their task as token) leave the shared
        // main handler; other pages keep theirs.
        taskMap.getPageTasks(pageTag)?.values?.forEach { mainHandler.removeCallbacksAndMessages(it) }
        taskMap.cancelPageTasks(pageTag)
        callbackMap.clearPageCallbacks(pageTag)
    }


    /**
     * 取消下载
     */
    fun cancelTask(pageTag: String, fileUrl: String) {
        // Does nothing if the page has no task for this URL; the page's callback entry stays
        // registered.
        taskMap.getTask(pageTag, fileUrl)?.cancel()
    }


    fun init() {
        val builder = OkDownload.Builder(ApplicationContext.getContext())
        val factory = DownloadOkHttp3Connection.Factory()
        //设置okhttp
        val okhttpBuilder = OkHttpClient.Builder().apply {
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
        }


        factory.setBuilder(okhttpBuilder)
        builder.connectionFactory(factory)

        // All later downloads use this OkDownload instance with 20-second connect, read and write
        // timeouts.
        OkDownload.setSingletonInstance(builder.build())

    }


    /**
     * A null task is ignored. A running or pending task returns early without registering the new
     * callback. A task with existing OkDownload info is re-enqueued but leaves maxConcurrent
     * unchanged.
     */
    fun startDownload(task: DownloadTask2?, onEachCallback: ((Int, Float) -> Unit)? = null) {
        if (task != null) {
            if (isDownloading(task)) return
            if (isDownloaded(task)) {
                enqueueTask(task.pageTag(), task.task(), onEachCallback, task.recordHandler())
                return
            }
            enqueueTask(task.pageTag(), task.task(), onEachCallback, task.recordHandler())
            maxConcurrent--
        }
    }


}
