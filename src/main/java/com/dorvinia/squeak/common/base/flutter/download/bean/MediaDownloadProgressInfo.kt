package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * Download progress of one media item (0..100); localPath is set once the file is complete.
 */
class MediaDownloadProgressInfo(
    val mediaId: String,
    val localPath: String,
    val progress: Int
) {
    fun toMap(): Map<String, Any> = hashMapOf(
        "mediaId" to mediaId,
        "localPath" to localPath,
        "progress" to progress
    )
}
