/*
 * Builds a video upload record from a local file's path, size and modification time, returning
 * null when the file does not exist.
 */
package com.dorvinia.squeak.common.base.views.report

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload
import com.dorvinia.squeak.common.base.manager.UploadChannelType
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import java.io.File

/**
 * 视频申请上传模型
 */
class VideoUpload : BaseUpload() {
    // 渠道类型
    var channelType: Int = 0

    companion object {
        fun createFromFile(fileUrl: String): VideoUpload? {
            val file = File(fileUrl)
            if (!file.exists()) { // 文件不存在,无法上传
                return null
            }
            val video = VideoUpload()
            // The jockey is set only when a session exists; otherwise it keeps the BaseUpload
            // default.
            if (ZySessionDbHelper.getSession().hasSession()) {
                video.jockey = ZySessionDbHelper.getSession().sessionUid
            }
            // lastModified is in milliseconds, so dividing by 1000 gives seconds, e.g.
            // 1700000000123 becomes 1700000000.
            video.createTime = (file.lastModified() / 1000).toInt()
            video.uploadPath = file.absolutePath
            video.size = file.length().toInt()
            video.type = 0
            video.mediaType = 3
            // Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
            video.timeout = 2 * 60 * 1000L
            // Platform is 1 when the LIZHI channel type equals 0, and 2 otherwise.
            video.platform = if (UploadChannelType.LIZHI.channelType == 0) 1L else 2L;
            return video
        }
    }
}
