/*
 * Builds video message content from a VideoMessageInfo and decodes it back from JSON. The file
 * name and MIME type are derived from the video path. Width, height, duration and the Base64 cover
 * are copied across unchanged. On decode, a non-empty local path from the caller replaces the
 * decoded one.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.common.base.utils.MediaUtils
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.VideoMessageInfo
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

import java.io.File

object VideoMessageBuilder {

    fun buildVideoMessage(info: VideoMessageInfo, extra: ZYIMMessageContentExtra?): ZYIMVideoMessage {
        val videoMessage = ZYIMVideoMessage().apply {
            // The name is the path's last segment, for example clip.mp4 from a path ending in
            // /clip.mp4; a null or empty path leaves name unset.
            if (!info.videoPath.isNullOrEmpty()) this.name = File(info.videoPath!!).name
            this.localPath = info.videoPath
            this.extra = MessageExtraJson.toJson(extra)
            // As with files, a null videoPath is passed as an empty string because File cannot
            // take null.
            this.contentType = MediaUtils.getMimeType(File(info.videoPath ?: ""))
            this.imageWidth = info.videoWidth
            this.imageHeight = info.videoHeight
            this.duration = info.videoDuration
            // The cover is stored as the Base64 string it arrives as.
            this.thumbImage = info.videoCoverBase64
        }
        return videoMessage
    }

    fun decodeVideoMessage(msgContentJson: String, localPath: String? = null): ZYIMVideoMessage {
        val imageMessageContent = ZYIMVideoMessage().apply {
            decode(msgContentJson)
        }
        // This runs after decode, so the caller's non-empty path overrides the decoded one.
        if (!localPath.isNullOrEmpty()) imageMessageContent.localPath = localPath
        return imageMessageContent
    }
}
