/*
 * Builds a PhotoUpload record from a local file and queues it with LzUploadManager. The caller
 * gets the same record back to track the upload. Nothing is queued if the file is missing. The
 * session uid is copied in only when a session exists. UploadStateManager is initialised before
 * the record is added to the queue.
 */
package com.dorvinia.squeak.guild.home.helper

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager
import com.dorvinia.squeak.common.base.manager.UploadChannelType
import com.dorvinia.squeak.common.base.manager.UploadStateManager
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import java.io.File

object PhotoUploadHelper {

    /**
     * 图片上传
     * @params uploadId 用于唯一标识上传的图片
     * @params uploadPath 上传文件的路径
     * @params uploadChannelType 上传文件的渠道
     * @params key 唯一标识服务器上的文件
     * @params token 上传使用的token
     * @params timeout 超时时长，单位秒
     */
     fun uploadPhoto(
            uploadId: String,
            uploadPath: String,
            uploadChannelType: UploadChannelType,
            key: String,
            token: String,
            timeout: String
    ): PhotoUpload? {
        val file = File(uploadPath)
        // A missing file returns null before any state manager or upload queue call.
        if (!file.exists()) return null
        val photoUpload = PhotoUpload().apply {
            if (ZySessionDbHelper.getSession().hasSession()) {
                jockey = ZySessionDbHelper.getSession().sessionUid
            }
            // toLong throws NumberFormatException if uploadId is not numeric, so callers must pass
            // digits.
            this.uploadId = uploadId.toLong()
            createTime = (file.lastModified() / 1000).toInt()
            size = file.length().toInt()
            this.key = key
            this.token = token
            this.uploadPath = uploadPath
            // The relative timeout in seconds becomes an absolute deadline in epoch milliseconds,
            // e.g. "30" gives now + 30000.
            this.timeout = timeout.toLong() * 1000L + System.currentTimeMillis()
            type = 0
            // Only UploadChannelType.LIZHI maps to 1; every other channel maps to 2.
            platform = if (uploadChannelType == UploadChannelType.LIZHI) 1L else 2L
        }
        Logz.d("Upload>>>>>>>  %s", photoUpload)
        UploadStateManager.init()
        LzUploadManager.getInstance().add(photoUpload, false, false, false)
        return photoUpload
    }
}
