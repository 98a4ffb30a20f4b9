/*
 * Runs one forum upload from start to finish: it cleans up the media list, prepares the upload,
 * sends an event for posts, caches the upload list, and then picks one of two paths. If uploadable
 * media remains, the cached list becomes an upload flow whose items go to LzUploadManager.
 * Otherwise the content is sent directly. Both paths report errors through the manager's
 * failed-send marking and pick the id the same way. Because `collect` suspends, `execute` only
 * returns after the chosen flow has finished.
 */
package com.dorvinia.squeak.common.base.manager.forum

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelComment
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelPost
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.forum.flow.UploadServiceFlowCreator
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * 开始上传动作
 *
 * 负责编排完整的上传流程，包括：
 * 1. 媒体预处理
 * 2. 准备上传
 * 3. 帖子发送事件
 * 4. 存入缓存
 * 5. 创建上传 Flow 并执行，处理结果
 */
class StartUploadAction(
    private val manager: MediaUploadServiceManager,
    private val channelUpload: ForumChannelBaseUpload
) {

    /**
     * 执行上传动作
     */
    suspend fun execute() {
        // This keeps the list as it was before Step 1 replaces it, so the processing helper gets
        // both the upload and its original media.
        val mediaBeans = channelUpload.mediaList

        // Step 1: 媒体预处理
        channelUpload.mediaList = MediaUploadHelper.processMediaList(channelUpload, mediaBeans)

        // Step 2: 准备上传
        MediaUploadHelper.prepareUpload(channelUpload)

        // Step 3: 帖子发送事件
        if (channelUpload is ForumChannelPost) {
            // Null guild, channel and local ids are sent as empty strings, while postId and type
            // are passed unchanged.
            ForumMessageEvent.postEvent(
                channelUpload.guildId ?: "",
                channelUpload.channelId ?: "",
                channelUpload.localId ?: "",
                channelUpload.postId,
                channelUpload.type
            )
        }

        // Step 4: 存入缓存
        val forumPostEvent = MediaUploadHelper.toForumPostEvent(channelUpload)
        val noCompressVideoList = MediaUploadHelper.buildUploadCacheList(forumPostEvent)
        // The cache is keyed by the event's id, and Step 5 reads the uncompressed-video list back
        // under that same id.
        MediaCacheManager.getInstanceLazy().putUploadCacheList(forumPostEvent.id, noCompressVideoList)

        // This reads the list again after Step 1's reassignment, so the branch below uses the
        // processed media.
        val uploadMedia = channelUpload.mediaList
        // A null or empty list, or one with nothing uploadable, goes to the direct content send.
        if (!uploadMedia.isNullOrEmpty() && MediaUploadHelper.hasUploadableMedia(uploadMedia)) {
            Logz.tag(TAG).i("putUploadCacheList -- ")

            // Step 5: 创建上传 Flow 并执行
            UploadServiceFlowCreator.createUploadRequestFlow(
                MediaCacheManager.getInstanceLazy().getUnCompressVideoList(forumPostEvent.id),
                forumPostEvent
            )
                .flowOn(Dispatchers.IO)
                .catch { throwable ->
                    throwable.printStackTrace()
                    Logz.tag(TAG).i(throwable.message)
                    // An edited post is identified by its postId, while new posts and all comments
                    // use localId. For example, an edited post with a null postId reports failure
                    // under "".
                    val id = if (channelUpload is ForumChannelPost && channelUpload.isEditType) {
                        channelUpload.postId ?: ""
                    } else {
                        channelUpload.localId ?: ""
                    }
                    manager.markSendFailedFromInner(id, channelUpload is ForumChannelComment, channelUpload.isEditType)
                }
                .collect { mediaUpload ->
                    LzUploadManager.getInstance().add(mediaUpload, false, false, false)
                }
        } else {
            Logz.tag(TAG).i("无媒体文件上传, 直接调用上传接口 ")
            // The id is chosen by the same rule as the failure handler in the media path.
            val id = if (channelUpload is ForumChannelPost && channelUpload.isEditType) {
                channelUpload.postId ?: ""
            } else {
                channelUpload.localId ?: ""
            }
            // With no media to upload, this path runs on Dispatchers.Default instead of IO.
            UploadServiceFlowCreator.sendContentFlow(
                id,
                channelUpload is ForumChannelComment,
                channelUpload.isEditType
            )
                .flowOn(Dispatchers.Default)
                .catch { throwable ->
                    throwable.printStackTrace()
                    Logz.tag(TAG).i(throwable.message)
                    val idInCatch = if (channelUpload is ForumChannelPost && channelUpload.isEditType) {
                        channelUpload.postId ?: ""
                    } else {
                        channelUpload.localId ?: ""
                    }
                    manager.markSendFailedFromInner(idInCatch, channelUpload is ForumChannelComment, channelUpload.isEditType)
                }
                .collect { wrapper ->
                    MediaCacheManager.getInstanceLazy().clearCache(wrapper.originalId)
                    MediaUploadHelper.handleSendResult(wrapper)
                }
        }
    }

    companion object {
        /**
         * This tag is shared by every log line in this action.
         */
        private const val TAG = "MediaUploadService"
    }
}
