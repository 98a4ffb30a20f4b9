package com.dorvinia.squeak.common.base.bean.imagepicker

/**
 * A picture or video chosen in the gallery picker: its paths, whether the original was asked for,
 * its MIME type (format), size, duration, dimensions and, for a video, its first frame.
 */
class ImagePickerMedia {
    var originPath: String? = null
    var thumbPath: String? = null
    var firstFramePath: String? = null

    /** Whether the original (uncompressed) file was chosen; read as isOrigin too. */
    var origin: Boolean = false
    val isOrigin: Boolean
        get() = origin

    var format: String? = null
    var duration: Long = 0L
    var fileSize: Long = 0L
    var width: Int = 0
    var height: Int = 0

    companion object {
        private const val GIF = "image/gif"

        /** Any picture type, GIF included. */
        @JvmStatic
        fun isImage(format: String?): Boolean = format?.startsWith("image/") == true

        @JvmStatic
        fun isVideo(format: String?): Boolean = format?.startsWith("video/") == true

        @JvmStatic
        fun isGIF(format: String?): Boolean = GIF.equals(format, ignoreCase = true)
    }
}
