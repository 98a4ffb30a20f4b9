package com.dorvinia.squeak.common.base.manager.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload

/**
 * Uploads the media of forum posts and comments and sends them once all files are up.
 */
interface IMediaUploadManager {

    /** Registers for upload state and network events. */
    fun initialize()

    /** Starts uploading the media of one post or comment. */
    fun startUpload(channelUpload: ForumChannelBaseUpload)

    /** Stops every compression and upload and drops the caches. */
    fun clearTask()
}
