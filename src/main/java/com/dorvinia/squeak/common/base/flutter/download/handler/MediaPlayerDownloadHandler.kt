/*
 * Delivers a media file to a listener as progress percentages plus a final local path. If a path
 * is already recorded for the mediaId, completion is reported at once. Otherwise a download is
 * started, and its state callbacks are turned into progress reports. Reports reach the listener
 * only after init and stop after clear. The per-instance tag groups this handler's tasks so that
 * clear can pass it to DownloadManager.clearPage.
 */
package com.dorvinia.squeak.common.base.flutter.download.handler

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.download.DownloadManager
import com.dorvinia.squeak.common.base.download.DownloadManager.Builder as DownloadTaskBuilder
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadProgressInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadRequestInfo
import com.dorvinia.squeak.common.base.flutter.download.interfaces.MediaDownloadListener
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst
import com.dorvinia.squeak.common.base.utils.database.dao.message.ChatFileDownloadRecordDao

class MediaPlayerDownloadHandler {

    private var listener: MediaDownloadListener? = null
    private val tag = this.hashCode().toString()

    fun init(listener: MediaDownloadListener) {
        this.listener = listener
    }

    private fun createMediaDownloadProgressInfo(info: MediaDownloadRequestInfo, progress: Int, localPath: String = ""): MediaDownloadProgressInfo {
        return MediaDownloadProgressInfo(info.mediaId, localPath, progress)
    }

    /**
     * The progress fraction is scaled and truncated to an integer percent; for example, 0.456
     * becomes 45 and 1f becomes 100.
     */
    private fun postCallback(info: MediaDownloadRequestInfo, progress: Float, localPath: String) {
        Logz.tag("MediaPlayerDownloadHandler").d("mediaId:${info.mediaId}, progress: ${(progress * 100).toInt()}")
        listener?.mediaDownloadProgress(createMediaDownloadProgressInfo(info, (progress * 100).toInt(), localPath))
    }

    fun clear() {
        listener = null
        DownloadManager.clearPage(tag)
    }

    fun download(info: MediaDownloadRequestInfo) {
        // The lookup is keyed by mediaId in the same record DAO that the new task registers with
        // below. That is how a finished download is found on later calls.
        val localPath = DownloadManager.getLocalPath(info.mediaId, ChatFileDownloadRecordDao)
        if (localPath.isNullOrEmpty()) {
            val builder = DownloadTaskBuilder()
            builder.setUrl(info.remotePath)
            builder.setPath(DownloadConst.cacheFileSDCardPath, info.fileName)
            builder.setRecordHandler(ChatFileDownloadRecordDao, info.mediaId)
            builder.setPageTag(this@MediaPlayerDownloadHandler.tag)
            val task = builder.build2()
            DownloadManager.startDownload(task) { loadState: Int, progress: Float ->
                when (loadState) {
                    // 0 表示下载完成
                    0 -> {
                        // A completed download reports the task file's absolute path, or an empty
                        // string if the task or file is unavailable.
                        postCallback(info, 1f, task?.getDownloadTask()?.file?.absolutePath ?: "")
                    }
                    // Other states produce no report.
                    1, 2, 3 -> {
                        postCallback(info, progress, "")
                    }
                    else -> {
                    }
                }
            }
        } else {
            postCallback(info, 1f, localPath)
        }
    }
}
