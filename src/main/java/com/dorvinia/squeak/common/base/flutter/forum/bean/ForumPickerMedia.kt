package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * A picked image / video / GIF as sent to Flutter's post editor (mediaType "IMAGE", "VIDEO" or
 * "GIF"; origin: the original file was chosen).
 */
class ForumPickerMedia {
    var mediaType: String? = null
    var localPath: String = ""
    var firstFramePath: String = ""
    var duration: Long = 0L
    var width: Int = 0
    var height: Int = 0
    var fileSize: Long = 0L
    var origin: Boolean = false
}
