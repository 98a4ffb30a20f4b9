/*
 * Builds cold coroutine flows that upload a forum post's or comment's cached media and then send
 * or edit that content over the network. startUploadTask reads the upload cache list for the
 * event's content id. It asks NetFlowCreator for a channel batch upload and chains each result
 * into uploadStartTaskFlow; when there is nothing to upload, it sends the content itself through
 * sendContentFlow. createUploadRequestFlow first runs compression on each cached item's local
 * path, one at a time, and emits an upload request per item; an empty list falls back to
 * startUploadTask. sendContentFlow loads the stored comment or post from its DAO and picks one of
 * four network calls.
 */
package com.dorvinia.squeak.common.base.manager.forum.flow

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.exception.ZYException
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import com.dorvinia.squeak.common.base.utils.video.VideoCompressManager
import com.dorvinia.squeak.common.base.utils.video.VideoCompressTask
import com.dorvinia.squeak.common.base.utils.video.convertSuspend

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state of its own: the cache lives in MediaCacheManager and the content in the DAOs, and
 * no returned flow does any work until it is collected.
 */
object UploadServiceFlowCreator {
    /** The one instance, for callers that reach it as .instance. */
    val instance: UploadServiceFlowCreator get() = this


    /**
     * 读取上传缓存列表并开启上传任务
     */
    @FlowPreview
    fun startUploadTask(event: MediaUploadEvent?): Flow<MediaUpload> {
        // A null event returns right away with a single UploadNone, so collectors still get one
        // value, and nothing is sent.
        if (event == null) {
            return flow {
                emit(MediaUpload.UploadNone)
            }
        }
        Logz.tag("MediaUploadService").i("开启上传任务guildId(${event.guildId()})channelId(${event.channelId()})postId(${event.postId()}),开始获取uploadId集合")
        // flowOf takes an already computed list, so the cache is read when startUploadTask is
        // called, not when the flow is later collected.
        return flowOf(MediaCacheManager.instance.getUploadCacheList(event.contentId()))
            .flatMapMerge { cacheList ->
                if (!cacheList.isNullOrEmpty()) {
                    // flatMapConcat handles the batch upload results in order: the task flow for
                    // the next result starts only after the previous one completes.
                    NetFlowCreator.applyChannelBatchUpload(event, cacheList).flatMapConcat { uploadStartTaskFlow(it, event) }
                } else {
                    // A null or empty cache list becomes UploadNone, which the next stage turns
                    // into sending the post or comment.
                    flowOf(MediaUpload.UploadNone)
                }
            }
            .flatMapMerge { mediaUpload ->
                //媒体上传完成后再发送帖子或评论
                if (mediaUpload is MediaUpload.UploadNone) {
                    // An empty cache list makes the first stage emit UploadNone, so only then is
                    // the post or comment sent here; each upload task passes through unchanged,
                    // leaving sending to whoever handles those uploads.
                    sendContentFlow(event.contentId(), event.isCommentFlag()).map { MediaUpload.UploadSuccess }
                } else flowOf(mediaUpload)
            }
    }

    /**
     * 列表为空时直接开启上传任务，否则逐个处理媒体缓存
     */
    @FlowPreview
    fun createUploadRequestFlow(list: List<MediaCache>?, mediaEvent: MediaUploadEvent): Flow<MediaUpload> {
        // A null list and an empty list both take the else branch and go straight to
        // startUploadTask.
        return if (list != null && list.isNotEmpty()) {
            // Items are compressed strictly one after another. Every emitted UploadRequest wraps
            // the same mediaEvent, or null for an item whose compression reported failure.
            list.asFlow()
                .flatMapConcat { mediaCache ->
                    compressVideoFlow(mediaCache.localPath, mediaEvent, mediaCache)
                }
                .flatMapConcat { uploadEvent ->
                    flowOf(MediaUpload.UploadRequest(uploadEvent))
                }
        } else startUploadTask(mediaEvent)
    }

    /**
     * 根据数据库缓存调用发帖/编辑帖子或发评论/编辑评论接口
     */
    fun sendContentFlow(id: String, isCommentType: Boolean = false, isEditType: Boolean = false): Flow<PostCommentSendWrapper> {
        // Defaults send a new post; isEditType switches to the edit call on either the comment or
        // the post branch.
        return if (isCommentType) {
            // run makes the stored comment's fields the receiver. If no comment is found, the
            // elvis returns a flow that throws ZYException only when collected, so the error
            // reaches the collector rather than this caller.
            ZYCommentPostDao.queryComment(id)?.run {
                if (isEditType) {
                    Logz.tag("MediaUploadService")
                        .i("开始调用编辑评论接口commentId=$id")
                    // The media list merges this comment id's upload cache with the comment's
                    // stored medias, and the raw atList is parsed before sending.
                    NetFlowCreator.editPostComment(
                        guildId, channelId,
                        id,
                        postId,
                        content,
                        MediaUploadHelper.mergeImageList(MediaCacheManager.instance.getUploadCacheList(id),
                            medias),
                        MediaUploadHelper.parseAtList(atList)
                    )
                } else {
                    Logz.tag("MediaUploadService")
                        .i("开始调用发评论接口commentId=$id")
                    NetFlowCreator.sendPostComment(
                        guildId, channelId,
                        id,
                        postId,
                        content,
                        MediaUploadHelper.mergeImageList(MediaCacheManager.instance.getUploadCacheList(id),
                            medias),
                        MediaUploadHelper.parseAtList(atList)
                    )
                }
            } ?: flowOf(Unit).map { throw ZYException("数据库找不到对应的评论") }
        } else {
            // The first argument is true when sending a new post and false when editing, and the
            // DAO is queried with that flag.
            ZYForumPostDao.queryPost(!isEditType, id)?.run {
                if (isEditType) {
                    Logz.tag("MediaUploadService")
                        .i("开始调用发编辑帖子接口postId=${this.postId}")
                    // The post id sent comes from the stored row, while the upload cache is still
                    // looked up by the id argument.
                    NetFlowCreator.editPost(
                        guildId,
                        channelId,
                        postId, title,
                        content,
                        MediaUploadHelper.mergeImageList(MediaCacheManager.instance.getUploadCacheList(id),
                            medias),
                        MediaUploadHelper.parseAtList(atList)
                    )
                } else {
                    Logz.tag("MediaUploadService")
                        .i("开始调用发帖接口postId=${this.postId}")
                    NetFlowCreator.sendPost(
                        guildId,
                        channelId,
                        postId, title,
                        content,
                        MediaUploadHelper.mergeImageList(MediaCacheManager.instance.getUploadCacheList(id),
                            medias),
                        MediaUploadHelper.parseAtList(atList)
                    )
                }
            } ?: flowOf(Unit).map { throw ZYException("数据库找不到对应的帖子") }
        }
    }

    /**
     * 先压缩视频，再处理压缩结果，两步分别运行在不同的调度器上
     */
    private fun compressVideoFlow(
        localPath: String,
        event: MediaUploadEvent,
        mediaCache: MediaCache
    ): Flow<MediaUploadEvent?> =
        flowOf(localPath)
            .map {
                // 启动压缩
                createCompressFlow(localPath, event, mediaCache)
            }
            .flowOn(Dispatchers.Default)
            .map { compressTask ->
                // 压缩失败时返回null
                if (compressTask.isSuccess(localPath)) event else null
            }
            .flowOn(Dispatchers.Main)

    /**
     * 创建压缩任务
     */
    private suspend fun createCompressFlow(
        localPath: String,
        event: MediaUploadEvent,
        mediaCache: MediaCache
    ): VideoCompressTask {
        // The lambda's parameter is handed to the new VideoCompressTask together with the path and
        // cache item, and the returned task is what compressVideoFlow checks with isSuccess.
        return convertSuspend {
            VideoCompressManager.addTask(VideoCompressTask(localPath, it, mediaCache))
        }
    }
}
