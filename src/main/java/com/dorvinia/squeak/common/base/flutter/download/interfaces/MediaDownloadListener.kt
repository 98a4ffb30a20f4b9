package com.dorvinia.squeak.common.base.flutter.download.interfaces

import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadProgressInfo

/**
 * Receives the progress of media downloads started by MediaPlayerDownloadHandler.
 */
interface MediaDownloadListener {
    fun mediaDownloadProgress(info: MediaDownloadProgressInfo)
}
