package com.dorvinia.squeak.common.base.manager.forum.helper

import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.MediaCache
import fm.zhiya.forum.protocol.bean.PostMedia

/**
 * Builds the parts of a post or comment request from what was stored when it was written: the
 * media list (with the remote urls the uploads gave) and the mentioned user and role ids.
 */
object MediaUploadHelper {

    /**
     * The stored media list (JSON of ForumMedia) as request media. A media whose file was uploaded
     * in this send takes the urls from its cache entry (matched by local path); others keep the
     * urls they were stored with (media already on the server, as when editing).
     */
    fun mergeImageList(cacheList: List<MediaCache>?, imgListString: String?): List<PostMedia> {
        val stored = ForumMedia.extDecodeMediaList(imgListString) ?: return emptyList()
        return stored.map { media ->
            val cached = cacheList?.firstOrNull { !media.localPath.isNullOrEmpty() && it.forumMedia.localPath == media.localPath }?.forumMedia
            val url = cached?.url?.takeIf { it.isNotEmpty() } ?: media.url ?: ""
            val firstFrameUrl = cached?.firstFrameUrl?.takeIf { it.isNotEmpty() } ?: media.firstFrameUrl ?: ""
            PostMedia(media.mediaType ?: ForumMedia.TYPE_IMAGE, url, firstFrameUrl)
        }
    }

    /** The mentioned user ids, stored comma separated. */
    fun parseAtUsers(atUserIds: String?): List<String> = splitIds(atUserIds)

    /** The mentioned role ids, stored comma separated. */
    fun parseAtRoles(atRoleIds: String?): List<String> = splitIds(atRoleIds)

    private fun splitIds(ids: String?): List<String> {
        if (ids.isNullOrEmpty()) return emptyList()
        return ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
