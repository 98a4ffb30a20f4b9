package com.dorvinia.squeak.im.im5.bean

/**
 * Local video read for sending (ChatMediaUtils.getVideoMessageInfo): path, size in px, duration
 * in seconds and the shrunk cover frame as Base64; VideoMessageBuilder turns it into a ZYIMVideoMessage.
 */
class VideoMessageInfo {
    var videoPath: String? = null
    var videoDuration: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var videoCoverBase64: String? = null
}
