package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * One item of the media player's play list; mediaType is "IMAGE" or "VIDEO".
 */
class MediaInfo {
    var mediaId: String? = null
    var mediaName: String? = null
    var thumbImage: String? = null
    var thumbUrl: String? = null
    var localPath: String? = null
    var remotePath: String? = null
    var mediaType: String? = null
    var positionRect: MediaRect? = null
}
