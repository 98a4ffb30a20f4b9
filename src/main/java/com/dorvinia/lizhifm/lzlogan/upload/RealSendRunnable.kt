package com.dorvinia.lizhifm.lzlogan.upload

import android.content.Context
import android.net.Uri
import com.dianping.logan.action.SendLogAction
import com.dianping.logan.send.SendLogRunnable
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.upload.bean.HttpPostFileModel
import com.dorvinia.lizhifm.lzlogan.upload.http.OnPostFileHttpRequest
import java.io.File
import java.util.UUID

/**
 * Uploads one log file per send action (run by the writer's send executor): the upload table
 * records the try, the file goes to the log server by HTTP POST, and the result goes to the
 * upload table, Logz's upload listener and the task's callback (0 success, 1 failure).
 */
class RealSendRunnable(
    private val context: Context,
    private val uploadType: Int = SendLogAction.TYPE_LIZHI_LOG,
    private val syncId: String? = null,
    private val callback: ((Int) -> Unit)? = null
) : SendLogRunnable() {

    /**
     * A runnable for one task: its upload type, the server command's sync id and its callback.
     */
    fun forTask(uploadType: Int, syncId: String?, callback: ((Int) -> Unit)?): RealSendRunnable =
        RealSendRunnable(context, uploadType, syncId, callback)

    override fun sendLog(action: SendLogAction?) {
        val path = action?.uploadPath ?: return
        val uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
        val name = uri.lastPathSegment ?: path
        val tId = UUID.randomUUID().toString()
        val url = HttpPostUrlBuilder.buildUploadUrl(uploadType, action.tag, name, syncId)
        val dao = LoganUFileDao.getInstance(context)
        dao.onUploadStart(name, path, uploadType)
        Logz.globalUploadListener.onLogUploadStart(tId, uploadType, url, path)
        val model = HttpPostFileModel.Builder()
            .setTid(tId)
            .setType(uploadType)
            .setTag(action.tag)
            .setName(name)
            .setSyncId(syncId)
            .setLogFile(uri)
            .setHttpUrl(url)
            .build()
        OkHttpPostRunnable.doPostFileRequest(context, model, object : OnPostFileHttpRequest {
            override fun onPostSuccess(model: HttpPostFileModel) {
                dao.onUploadSuccess(name, path)
                Logz.globalUploadListener.onLogUploadSuccess(tId, uploadType, url, path)
                callback?.invoke(0)
            }

            override fun onPostFail(model: HttpPostFileModel, e: Exception?) {
                Logz.globalUploadListener.onLogUploadFailure(tId, uploadType, url, path, e?.message)
                callback?.invoke(1)
            }
        })
    }
}
