package com.dorvinia.squeak.common.base.manager.forum.helper

import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.MediaCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fm.zhiya.forum.protocol.bean.MessageAtObject
import fm.zhiya.forum.protocol.bean.PostMedia

/**
 * Builds the parts of a post or comment request from what was stored when it was written: the
 * media list (with the remote urls the uploads gave) and the mentions.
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

    /** The stored mention list (JSON) as request mentions; empty for none or an unreadable one. */
    fun parseAtList(atList: String?): List<MessageAtObject> {
        if (atList.isNullOrEmpty()) return emptyList()
        return try {
            Gson().fromJson<List<MessageAtObject>>(atList, object : TypeToken<List<MessageAtObject>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
