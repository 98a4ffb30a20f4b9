/*
 * Builds image message content from an ImageMessageInfo and decodes it back from JSON. For a
 * non-original image it sets a resize box and quality 90. The box's short side is the image's
 * short side capped at 4000, and its long side fills a 16,000,000-pixel area. For an original
 * image both resize values are 0.
 */
package com.dorvinia.squeak.im.message.factory.builder

import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.ImageMessageInfo
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra

object ImageMessageBuilder {

    fun buildImageMessage(info: ImageMessageInfo, extra: ZYIMMessageContentExtra?): IM5ImageMessage {
        val imageMessage = IM5ImageMessage().apply {
            this.localPath = info.originUri.toString()
            this.extra = MessageExtraJson.toJson(extra)
            this.imageWidth = info.width
            this.imageHeight = info.height
            if (info.isOrigin) {
                //原图
                this.resizeWidth = 0
                this.resizeHeight = 0
            } else {
                // Equal sides fall into the else branch, so a square image is handled as
                // landscape.
                if (info.width < info.height) {
                    //竖图, 4000x4000的用 4000x4000，小于4000的用原尺寸，缩放的时长边大小
                    val maxSideLength = if (info.width < MAX_SIDE_LENGTH) info.width else MAX_SIDE_LENGTH.toInt()
                    this.resizeWidth = maxSideLength
                    // For example, a 3000x5000 portrait keeps width 3000 and gets height
                    // 16,000,000 / 3000 = 5333 after float division and truncation.
                    this.resizeHeight = (MAX_PIXEL_AREA / this.resizeWidth.toFloat()).toInt()
                } else {
                    //横图
                    val maxSideLength = if (info.height < MAX_SIDE_LENGTH) info.height else MAX_SIDE_LENGTH.toInt()
                    this.resizeHeight = maxSideLength
                    // For example, a 6000x4500 landscape has its height capped to 4000, so its
                    // width becomes 16,000,000 / 4000 = 4000.
                    this.resizeWidth = (MAX_PIXEL_AREA / this.resizeHeight.toFloat()).toInt()
                }
                // Quality is set only in the resized branch; an original image keeps the content's
                // default.
                this.compressionQuality = 90
            }
            // thumbUrl stays unset when there is no thumbnail URI.
            info.thumbUri?.let {
                this.thumbUrl = it.toString()
            }
            // Only an extension exactly equal to "png" gives image/png; any other extension, or
            // none, gives image/jpeg.
            this.contentType = if (TextUtils.equals("png", MimeTypeMap.getFileExtensionFromUrl(info.originUri.toString()))) {
                "image/png"
            } else {
                "image/jpeg"
            }
        }

        return imageMessage
    }

    fun decodeImageMessage(msgContentJson: String, localPath: String? = null): IM5ImageMessage {
        val imageMessageContent = IM5ImageMessage().apply {
            decode(msgContentJson)
        }
        // This is applied after decode, so a non-empty localPath overrides the decoded path.
        if (!localPath.isNullOrEmpty()) imageMessageContent.localPath = localPath
        return imageMessageContent
    }

    /**
     * Both limits are floats so the resize division keeps its fraction until toInt truncates; 1600
     * * 10000f is 16,000,000.
     */
    private const val MAX_PIXEL_AREA: Float = 1600 * 10000f //图片最大的像素面积
    private const val MAX_SIDE_LENGTH: Float = 4000f //图片最大的边长
}
