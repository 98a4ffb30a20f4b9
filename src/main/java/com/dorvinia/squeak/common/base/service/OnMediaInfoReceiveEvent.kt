/*
 * Routes a forum upload that reached the upload service. It first reprocesses and prepares the
 * media list, then broadcasts an event if the upload is a post. With no uploadable media, it sends
 * the content through a send flow collected on the IO dispatcher. Otherwise it registers the
 * upload cache under the built post event's id, then either starts the service's upload task or
 * queues compression for each uncompressed video. The media list is reassigned before any check,
 * so every later step sees the processed list.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelComment
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelPost
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.forum.flow.UploadServiceFlowCreator
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.utils.video.VideoCompressManager
import com.dorvinia.squeak.common.base.utils.video.VideoCompressTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends while the send flow is collected and during the one-second delays between compression
 * tasks. It returns silently when the cache manager yields no uncompressed-video list.
 */
internal suspend fun CoroutineScope.handleMediaInfoReceiveEvent(service: MediaUploadService, channelUpload: ForumChannelBaseUpload) {
    // 处理媒体列表
    channelUpload.mediaList = MediaUploadHelper.processMediaList(channelUpload, channelUpload.mediaList)
    MediaUploadHelper.prepareUpload(channelUpload)
    // 发送帖子事件
    if (channelUpload is ForumChannelPost) {
        ForumMessageEvent.postEvent(
            channelUpload.guildId ?: "",
            channelUpload.channelId ?: "",
            channelUpload.localId ?: "",
            channelUpload.postId,
            channelUpload.type
        )
    }
    // 判断是否有媒体文件需要上传
    val mediaList = channelUpload.mediaList
    if (mediaList == null || mediaList.isEmpty() || !MediaUploadHelper.hasUploadableMedia(mediaList)) {
        Logz.tag("MediaUploadService").i("无媒体文件上传, 直接调用上传接口 ")
        // For an edited post the postId identifies the content; in every other case the localId
        // does. A null id becomes an empty string.
        val uploadId = if (channelUpload is ForumChannelPost && channelUpload.isEditType) {
            channelUpload.postId
        } else {
            channelUpload.localId
        } ?: ""
        // The comment and edit flags choose the send path. Flow errors are only logged, so a
        // failed send still returns normally.
        UploadServiceFlowCreator.sendContentFlow(
            uploadId, channelUpload is ForumChannelComment,
            channelUpload is ForumChannelPost && channelUpload.isEditType
        )
            .flowOn(Dispatchers.IO)
            .catch { Logz.tag("MediaUploadService").e("upload flow error: ${it.message}") }
            .collect { }
        return
    }
    // 处理媒体上传
    Logz.tag("MediaUploadService").i("putUploadCacheList -- ")
    // 构建帖子事件
    val eventPost = MediaUploadHelper.buildPostEvent(channelUpload)
    // 添加上传任务
    MediaCacheManager.instance.putUploadCacheList(eventPost.id, MediaUploadHelper.buildUploadCacheList(eventPost))
    // 检查视频任务
    val uncompressVideoList = MediaCacheManager.instance.getUnCompressVideoList(eventPost.id) ?: return
    Logz.tag("MediaUploadService").i("有需要进行压缩的视频, 任务数量${uncompressVideoList.size} ")
    // An empty list means all videos are already compressed, so upload starts at once.
    if (uncompressVideoList.isEmpty()) {
        Logz.tag("MediaUploadService").i("视频全部压缩完成, 直接进行上传操作 ")
        service.startUploadTask(eventPost)
    } else {
        uncompressVideoList.forEach {
            // Spaces task submissions one second apart; for example, three videos take about three
            // seconds until the last task is queued.
            delay(1000)
            // 创建视频压缩任务并加入队列
            VideoCompressManager.addTask(
                VideoCompressTask(
                    it.forumMedia.localPath, service, eventPost, VideoCompressTask.buildVideoCompressParams(
                        it.forumMedia.width,
                        it.forumMedia.height
                    )
                )
            )
        }
    }
}
