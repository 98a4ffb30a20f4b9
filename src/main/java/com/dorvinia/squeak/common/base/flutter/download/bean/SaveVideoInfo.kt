package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * The local file of a video the media player asks to save to the gallery.
 */
class SaveVideoInfo(
    var localPath: String
)
