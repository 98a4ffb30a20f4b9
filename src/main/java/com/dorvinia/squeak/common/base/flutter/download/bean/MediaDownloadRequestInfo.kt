package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * The player's request to download one media item to a local file named fileName.
 */
class MediaDownloadRequestInfo(
    val mediaId: String,
    val remotePath: String,
    val fileName: String
)
