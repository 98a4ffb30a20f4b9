/*
 * Builds file message content from a FileMessageInfo for sending, and rebuilds such content from
 * its JSON form. The build path copies name, path and size across and derives the MIME type from
 * the file path. The decode path lets a caller-supplied local path replace the one read from the
 * JSON.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.common.base.utils.MediaUtils
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.FileMessageInfo
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

import java.io.File

object FileMessageBuilder {

    fun buildFileMessage(info: FileMessageInfo, extra: ZYIMMessageContentExtra?): ZYIMFileMessage {
        val fileMessage = ZYIMFileMessage().apply {
            this.name = info.fileName
            this.localPath = info.filePath
            this.fileSize = info.fileSize
            // File cannot take null, so a null filePath is passed as an empty string before the
            // MIME lookup.
            this.contentType = MediaUtils.getMimeType(File(info.filePath ?: ""))
            this.extra = MessageExtraJson.toJson(extra)
        }
        return fileMessage
    }

    fun decodeFileMessage(msgContentJson: String, localPath: String? = null): ZYIMFileMessage {
        val fileMessageContent = ZYIMFileMessage().apply {
            decode(msgContentJson)
        }
        // This runs after decode, so a non-empty localPath overwrites the decoded one, while a
        // null or empty one keeps it.
        if (!localPath.isNullOrEmpty()) fileMessageContent.localPath = localPath
        return fileMessageContent
    }
}
