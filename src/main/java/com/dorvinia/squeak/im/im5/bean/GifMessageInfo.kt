package com.dorvinia.squeak.im.im5.bean

/**
 * Local GIF picked for sending; GifMessageBuilder turns it into a ZYIMGifMessage, with the first
 * frame (Base64) as the thumbnail.
 */
class GifMessageInfo {
    var originPath: String? = null
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var firstFrameImage: String? = null
}
