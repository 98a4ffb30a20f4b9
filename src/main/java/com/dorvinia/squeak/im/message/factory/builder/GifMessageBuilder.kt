/*
 * Builds GIF message content from a GifMessageInfo and decodes it back from JSON. The first frame
 * becomes the thumbnail and the original file becomes the local path. The content type is fixed to
 * image/gif rather than looked up from the file.
 */
package com.dorvinia.squeak.im.message.factory.builder

import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.GifMessageInfo
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

object GifMessageBuilder {

    fun buildGifMessage(info: GifMessageInfo, extra: ZYIMMessageContentExtra?): ZYIMGifMessage {
        val gifMessage = ZYIMGifMessage().apply {
            this.thumbImage = info.firstFrameImage
            this.imageWidth = info.imageWidth
            this.imageHeight = info.imageHeight
            this.localPath = info.originPath
            this.contentType = "image/gif"
            this.extra = MessageExtraJson.toJson(extra)
        }
        return gifMessage
    }

    fun decodeGifMessage(msgContentJson: String, localPath: String? = null): ZYIMGifMessage {
        val imageMessageContent = ZYIMGifMessage().apply {
            decode(msgContentJson)
        }
        // This is set after decode so that the caller's path wins; a null or empty localPath
        // leaves the decoded path.
        if (!localPath.isNullOrEmpty()) imageMessageContent.localPath = localPath
        return imageMessageContent
    }
}
