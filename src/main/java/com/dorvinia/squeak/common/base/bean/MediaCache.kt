package com.dorvinia.squeak.common.base.bean

import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One media item of a post or comment waiting to be sent: the picked media (local, compressed and
 * remote paths) and the upload tasks started for it. MediaCacheManager keeps these under the
 * post's or comment's id.
 */
class MediaCache(
    val forumMedia: ForumMedia,
    private val commentType: Boolean = false,
    private val editType: Boolean = false
) {

    /** Upload tasks started for this media (the file itself, or a video's first frame). */
    val mediaUploadList: CopyOnWriteArrayList<MediaUpload>? = CopyOnWriteArrayList()

    /** The picked file's path on the device. */
    val localPath: String
        get() = forumMedia.localPath

    /** True once the file (and, for a video with a first frame, the frame too) has a remote url. */
    fun hasRemoteUrl(): Boolean {
        if (forumMedia.url.isNullOrEmpty()) return false
        if (forumMedia.isVideoType() && !forumMedia.firstFramePath.isNullOrEmpty()) {
            return !forumMedia.firstFrameUrl.isNullOrEmpty()
        }
        return true
    }

    fun isCommentType(): Boolean = commentType

    fun isEditType(): Boolean = editType
}
