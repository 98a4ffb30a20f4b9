package com.dorvinia.squeak.common.base.manager.forum.helper

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.comment.CommentRecord
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelComment
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNotifyCommentResult
import com.dorvinia.squeak.common.base.flutterboost.forum.ForumBridge
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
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

    /** Retry count with which ForumMessageEvent tells the post list to drop a post's local row. */
    private const val SEND_DONE_RETRY_COUNT = 10086

    /** Comment send state for Flutter once the comment is on the server (0 sending, 2 failed). */
    private const val COMMENT_SENT_STATE = 1

    /**
     * The media a post or comment is sent with: items with neither a remote url nor a local
     * file are dropped, the rest keep their order.
     */
    fun processMediaList(channelUpload: ForumChannelBaseUpload, mediaList: MutableList<ForumMedia>?): MutableList<ForumMedia>? {
        return mediaList?.filterTo(mutableListOf()) { media ->
            !media.url.isNullOrEmpty() || (!media.localPath.isNullOrEmpty() && File(media.localPath).exists())
        }
    }

    /** True when some media still has to be uploaded (a local file with no remote url yet). */
    fun hasUploadableMedia(mediaList: List<ForumMedia>): Boolean {
        return mediaList.any { it.url.isNullOrEmpty() && !it.localPath.isNullOrEmpty() }
    }

    /** The id the content is stored and cached under: the server id of an edited post, else the local id. */
    private fun contentId(channelUpload: ForumChannelBaseUpload): String {
        return if (channelUpload !is ForumChannelComment && channelUpload.isEditType) {
            channelUpload.postId ?: ""
        } else {
            channelUpload.localId ?: ""
        }
    }

    /**
     * Stores the post or comment as being sent, under the id the send step reads it back by
     * (UploadServiceFlowCreator.sendContentFlow).
     */
    fun prepareUpload(channelUpload: ForumChannelBaseUpload) {
        val id = contentId(channelUpload)
        val mediaJson = channelUpload.mediaList?.let { GsonUtil.toJson(it) } ?: ""
        val uid = ZySessionDbHelper.getSession().sessionUid.toString()
        if (channelUpload is ForumChannelComment) {
            ZYCommentPostDao.saveComment(CommentRecord().apply {
                commentId = id
                postId = channelUpload.postId ?: ""
                guildId = channelUpload.guildId ?: ""
                channelId = channelUpload.channelId ?: ""
                content = channelUpload.content ?: ""
                medias = mediaJson
                atList = channelUpload.atList?.let { GsonUtil.toJson(it) } ?: ""
                sourceList = channelUpload.sourceList
                type = channelUpload.type
                this.uid = uid
                createTime = System.currentTimeMillis()
                sendStatus = CommentRecord.VALUE_ZERO
            })
        } else {
            val isPost = !channelUpload.isEditType
            ZYForumPostDao.savePost(isPost, PostDao().apply {
                setLocalId(channelUpload.localId ?: id)
                // A new post has no server id yet; it is known by its local id until it is sent.
                setPostId(if (isPost) id else channelUpload.postId ?: "")
                guildId = channelUpload.guildId ?: ""
                channelId = channelUpload.channelId ?: ""
                setContent(channelUpload.content ?: "")
                setMedias(mediaJson)
                setPostType(channelUpload.type)
                this.uid = uid
                setCreateTime(System.currentTimeMillis())
                setSendStatus(PostDao.STATUS_DEFAULT)
            })
        }
    }

    /** The upload service's event for this post or comment, keyed by the id it is stored under. */
    fun toForumPostEvent(channelUpload: ForumChannelBaseUpload): MediaUploadEvent {
        return MediaUploadEvent(
            id = contentId(channelUpload),
            guildId = channelUpload.guildId ?: "",
            channelId = channelUpload.channelId ?: "",
            ownedPostId = if (channelUpload is ForumChannelComment) channelUpload.postId ?: "" else "",
            isActive = channelUpload.isEditType,
            media = channelUpload.mediaList
        )
    }

    /** The same event, under the name the upload service uses. */
    fun buildPostEvent(channelUpload: ForumChannelBaseUpload): MediaUploadEvent = toForumPostEvent(channelUpload)

    /** One cache entry per media of the event that still has to be uploaded. */
    fun buildUploadCacheList(event: MediaUploadEvent): CopyOnWriteArrayList<MediaCache> {
        val list = CopyOnWriteArrayList<MediaCache>()
        event.media?.forEach { media ->
            if (media.url.isNullOrEmpty() && !media.localPath.isNullOrEmpty()) {
                list.add(MediaCache(media, event.isCommentFlag(), event.isActive))
            }
        }
        return list
    }

    /** The resource type of each cached media, in cache order ("image", "video"). */
    fun getResourceTypeList(cacheList: List<MediaCache>?): List<String> {
        return cacheList?.map { it.forumMedia.mediaType ?: ForumMedia.TYPE_IMAGE } ?: emptyList()
    }

    /**
     * After a post or comment reached the server: a comment's local row is dropped and Flutter is
     * told its server id; a post's list is told to drop its local row (the server list has it now).
     */
    fun handleSendResult(wrapper: PostCommentSendWrapper) {
        if (wrapper.commentType) {
            val comment = ZYCommentPostDao.queryComment(wrapper.localId) ?: return
            ZYCommentPostDao.deleteComment(wrapper.localId)
            ForumBridge.postCommentResult(ForumNotifyCommentResult().apply {
                guildId = comment.guildId
                channelId = comment.channelId
                postId = comment.postId
                sendState = COMMENT_SENT_STATE
                commentId = wrapper.remoteId.ifEmpty { wrapper.localId }
                localId = wrapper.localId
            })
        } else {
            val post = ZYForumPostDao.queryPost(!wrapper.editType, wrapper.localId) ?: return
            ForumMessageEvent.postEvent(post.guildId, post.channelId, post.localId, post.postId, post.type, SEND_DONE_RETRY_COUNT)
        }
    }

    /** This helper, under the name the upload service's collectors use. */
    val instance: MediaUploadHelper
        get() = this

    /** The file each cached media is uploaded from (a compressed video's copy, else the picked file), in cache order. */
    fun getFileList(cacheList: List<MediaCache>?): List<File> {
        return cacheList?.map { File(if (it.forumMedia.hasCompressLocalPath()) it.forumMedia.compressedVideoLocalPath else it.localPath) } ?: emptyList()
    }

    /** The same list, under the name the upload service uses. */
    fun getUploadFileList(cacheList: List<MediaCache>?): List<File> = getFileList(cacheList)

    /** True when the cached media uploaded from path already has an upload task. */
    fun hasUploadTask(path: String, cacheList: List<MediaCache>?): Boolean {
        return cacheList?.firstOrNull { it.localPath == path || it.forumMedia.compressedVideoLocalPath == path }
            ?.mediaUploadList?.isNotEmpty() ?: false
    }

    /** The same check, under the name the upload service uses. */
    fun isPlaying(path: String, cacheList: List<MediaCache>?): Boolean = hasUploadTask(path, cacheList)

    /**
     * The upload task of one file of the content stored under id, with the upload id the server
     * granted. isPlaying (a task already exists for the file) is not read here.
     */
    fun createMediaUpload(id: String, isPost: Boolean, isEdit: Boolean, upload: String, file: File, isPlaying: Boolean): MediaUpload {
        return MediaUpload(id, isPost, isEdit).apply {
            uploadId = upload.toLongOrNull() ?: 0L
            uploadPath = file.path
            size = file.length().toInt()
            mediaType = if (file.path.endsWith(".mp4", true)) BaseUpload.UPLOAD_VIDEO else BaseUpload.UPLOAD_IMAGE
            createTime = (System.currentTimeMillis() / 1000).toInt()
        }
    }

    /** Writes the remote url an upload got into the stored media list of its post or comment. */
    fun saveUploadUrl(upload: MediaUpload, url: String) {
        val path = upload.uploadPath ?: return
        val isComment = upload.isCommentType
        val list = if (isComment) ZYCommentPostDao.queryMediaList(upload.id) else ZYForumPostDao.queryMediaList(!upload.isEditType, upload.id)
        list?.forEach {
            if (it.localPath == path || it.compressedVideoLocalPath == path) {
                it.url = url
            } else if (it.firstFramePath == path) {
                it.firstFrameUrl = url
            }
        }
        if (isComment) ZYCommentPostDao.updateMediaList(upload.id, list) else ZYForumPostDao.updateMediaList(!upload.isEditType, upload.id, list)
    }

    /** Ties a sent post or comment's local id to the id the server gave it (see handleSendResult). */
    fun handleForumIdMapping(wrapper: PostCommentSendWrapper) {
        handleSendResult(wrapper)
    }
}
