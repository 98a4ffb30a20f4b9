/*
 * Uploads the media files of a forum post or comment and then sends the content, running as a
 * started Android service. A start intent carries a ForumChannelBaseUpload, which is prepared in a
 * GlobalScope coroutine. Video compression callbacks record compressed paths in MediaCacheManager
 * and in the local database, and they request upload ids once the cache reports that all
 * compression for that id is done. Each id returned by the server becomes a MediaUpload queued on
 * LzUploadManager. Its state arrives back through EventBus: a failure cancels the id's other tasks
 * and marks the content failed, while a success sends the content once no unfinished upload
 * remains.
 */
package com.dorvinia.squeak.common.base.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNotifyCommentResult
import com.dorvinia.squeak.common.base.flutterboost.forum.ForumBridge
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.UploadStateManager
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import com.dorvinia.squeak.common.base.utils.video.VideoCompressManager
import com.dorvinia.squeak.common.base.utils.video.VideoCompressObserver
import com.dorvinia.squeak.common.base.utils.video.VideoCompressTask
import fm.zhiya.forum.protocol.request.RequestApplyChannelBatchUpload
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload
import fm.zhiya.forum.protocol.service.ZyNetForumUploadServiceClient
import com.dorvinia.squeak.common.base.manager.forum.flow.UploadServiceFlowCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Clients only start this service and never bind to it, since onBind returns null; all per-id
 * progress lives in the MediaCacheManager singleton, not in fields of the service.
 */
class MediaUploadService : Service(), VideoCompressObserver {
    companion object {
        const val TAG = "MediaUploadService"
        const val MEDIA_SERVICE_OPTION_KEY = "MEDIA_SERVICE_OPTION"
        /**
         * Sends an explicit intent, limited to this app's package, with the upload description as
         * a Serializable extra, and starts the service through the application context; any
         * exception from starting is printed and not rethrown.
         */
        fun startService(context: Context, channelUpload: ForumChannelBaseUpload) {
            val key = "MediaUploadService-----startService()"
            BlockTracer2.enter(75378)
            try {
                Logz.tag(TAG).i(key)
                val intent = Intent(context, MediaUploadService::class.java)
                intent.putExtra(MEDIA_SERVICE_OPTION_KEY, channelUpload)
                intent.setPackage(ApplicationContext.getPackageName())
                context.applicationContext.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // exit sits after the try/catch, so it runs on both the normal and the exception path
            // and stays paired with enter.
            BlockTracer2.exit(75378)
        }

        /** Marks the post or comment of a failed send as failed (PostErrorHandler's flows call it). */
        internal fun delegatePostErrorEvent(service: MediaUploadService, id: String, isCommentType: Boolean, isEditType: Boolean) {
            service.postErrorEvent(id = id, isCommentType = isCommentType, isEditType = isEditType)
        }
    }

    private fun initChannel() {
        BlockTracer2.enter(67518)
        // Notification channels exist only from API 26, so older versions skip this block;
        // creating a channel whose id already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "zy_media_upload_channelNotify"
            val channelName: CharSequence = ResUtil.getString(R.string.zy_channel_name_default)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        BlockTracer2.exit(67518)
    }

    private fun initManager() {
        BlockTracer2.enter(67517)
        // Runs on every start command rather than once in onCreate, so it is called again for each
        // queued upload.
        UploadStateManager.init()
        BlockTracer2.exit(67517)
    }

    private fun parseIntentData(intent: Intent?) {
        BlockTracer2.enter(67520)
        // After a START_STICKY restart the intent can be null, so options is null here and no
        // upload starts.
        val options = intent?.getSerializableExtra(MEDIA_SERVICE_OPTION_KEY)
        // The type check rejects both a missing extra and an extra of any other Serializable type.
        if (options is ForumChannelBaseUpload) {
            val key = "=====开始进行上传任务===="
            Logz.tag(TAG).i(key)
            onMediaInfoReceiveEvent(channelUpload = options)
        }
        BlockTracer2.exit(67520)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * 启动上传任务
     */
    internal fun startUploadTask(event: MediaUploadEvent?) {
        BlockTracer2.enter(67526)
        // A null event returns early and still calls exit, keeping the tracer calls paired.
        if (event == null) {
            BlockTracer2.exit(67526)
            return
        }
        val cacheList = MediaCacheManager.getInstanceLazy().getUploadCacheList(event.id)
        // Asks the server for one upload id per cached media item, typed by getResourceTypeList;
        // onSuccess pairs the returned ids with files by position.
        ZyNetForumUploadServiceClient().applyChannelBatchUpload(
            RequestApplyChannelBatchUpload(
                channelId = event.channelId,
                guildId = event.guildId,
                ownedPostId = event.ownedPostId,
                resourceTypeList = MediaUploadHelper.getResourceTypeList(cacheList)
            ),
            object : MethodCallback<ITResponse<ResponseApplyChannelBatchUpload?>> {
                override fun onSuccess(data: ITResponse<ResponseApplyChannelBatchUpload?>?) {
                    BlockTracer2.enter(36933)
                    val channelUpload = event
                    // Reads the cache again at callback time instead of reusing the list captured
                    // when the request was built.
                    val cacheList = MediaCacheManager.getInstanceLazy().getUploadCacheList(channelUpload.id)
                    val list = MediaUploadHelper.getUploadFileList(cacheList = cacheList)
                    data?.data?.uploadIdList?.forEach {
                        val index = data.data?.uploadIdList!!.indexOf(it)
                        // Position in uploadIdList chooses the file, and ids past the end of the
                        // file list are skipped; for example, 3 ids and 2 files upload files 0 and
                        // 1 and ignore the third id.
                        if (index < list.size) {
                            val file = list[index]
                            val localPath = file.path
                            val isPlaying = MediaUploadHelper.isPlaying(
                                path = localPath,
                                cacheList = cacheList
                            )
                            val task = MediaUploadHelper.createMediaUpload(
                                id = channelUpload.id,
                                isPost = channelUpload.ownedPostId.isNotEmpty(),
                                isEdit = channelUpload.isActive,
                                upload = it,
                                file = file,
                                isPlaying = isPlaying
                            )
                            // The task is cached under id and localPath before it is queued, so
                            // onEventUploadState can later find the id's unfinished tasks.
                            MediaCacheManager.getInstanceLazy().putMediaUpload(
                                id = channelUpload.id,
                                localPath = localPath,
                                uploadRequest = task
                            )
                            LzUploadManager.getInstance().add(
                                task,
                                false,
                                false,
                                false
                            )
                        }
                    }
                    BlockTracer2.exit(36933)
                }

                override fun onError(error: Exception?) {
                    BlockTracer2.enter(36937)
                    val channelUpload = event
                    val key = "获取uploadId集合失败"
                    Logz.tag(TAG).i(key)
                    // A non-empty ownedPostId marks the content as a comment and isActive marks it
                    // as an edit, the same rule used by the compression error path.
                    postErrorEvent(
                        id = channelUpload.id,
                        isCommentType = channelUpload.ownedPostId.isNotEmpty(),
                        isEditType = channelUpload.isActive
                    )
                    BlockTracer2.exit(36937)
                }
            }
        )
        BlockTracer2.exit(67526)
    }

    private fun onMediaInfoReceiveEvent(channelUpload: ForumChannelBaseUpload) {
        BlockTracer2.enter(67522)
        // GlobalScope without a dispatcher runs the block on Dispatchers.Default, and onDestroy
        // does not cancel it.
        GlobalScope.launch(block = onMediaInfoReceiveEventBlock(channelUpload))
        BlockTracer2.exit(67522)
    }

    /** The coroutine that prepares a received post or comment and starts its uploads (OnMediaInfoReceiveEvent). */
    private fun onMediaInfoReceiveEventBlock(channelUpload: ForumChannelBaseUpload): suspend CoroutineScope.() -> Unit = {
        handleMediaInfoReceiveEvent(this@MediaUploadService, channelUpload)
    }

    /**
     * The coroutine run when one media file of a post or comment is uploaded: once none of its files is left, the
     * content is sent; a failed send marks it failed.
     */
    private fun onEventUploadStateBlock(upload: MediaUpload): suspend CoroutineScope.() -> Unit = {
        if (MediaCacheManager.getInstanceLazy().getUnCompleteUploadList(upload.getId())?.none() != false) {
            UploadServiceFlowCreator.sendContentFlow(upload.getId(), upload.isCommentType, upload.isEditType)
                .handleFlowError(this@MediaUploadService, upload)
                .collect { wrapper ->
                    MediaCacheManager.getInstanceLazy().clearCache(wrapper.originalId)
                    MediaUploadHelper.handleSendResult(wrapper)
                }
        }
    }

    override fun onComplete(task: VideoCompressTask, taskId: Long) {
        BlockTracer2.enter(67524)
        // The compression task must have been created with a MediaUploadEvent as its key; any
        // other key type makes this cast throw.
        val videoCompressKey = task.key as MediaUploadEvent
        MediaCacheManager.getInstanceLazy().putCompressVideoPath(
            id = videoCompressKey.id,
            localPath = task.localPath,
            compressLocalPath = task.outputPath
        )
        // An empty ownedPostId selects the post branch; isPost is passed as the negation of
        // isActive, matching postErrorEvent's use of isEditType.
        if (videoCompressKey.ownedPostId.isEmpty()) {//post
            val postList = ZYForumPostDao.queryMediaList(
                isPost = !videoCompressKey.isActive,
                postId = videoCompressKey.id
            )
            postList?.forEach {
                // Only the media entry whose localPath matches the compressed source gets the
                // output path; the whole list is then written back, so the other entries stay
                // unchanged.
                if (it.localPath == task.localPath) {
                    it.compressedVideoLocalPath = task.outputPath
                }
            }
            ZYForumPostDao.updateMediaList(
                isPost = !videoCompressKey.isActive,
                postId = videoCompressKey.id,
                list = postList
            )
        } else {//comment
            // If the query returns null, forEach is skipped and null is passed on to
            // updateMediaList.
            val commentList = ZYCommentPostDao.queryMediaList(postId = videoCompressKey.id)
            commentList?.forEach {
                if (it.localPath == task.localPath) {
                    it.compressedVideoLocalPath = task.outputPath
                }
            }
            ZYCommentPostDao.updateMediaList(postId = videoCompressKey.id, list = commentList)
        }

        val checkVideoCompressComplete =
            MediaCacheManager.getInstanceLazy()
                .checkVideoCompressComplete(videoCompressKey.id)
        // Each finished video calls back here; only the call after which the cache reports the id
        // complete requests upload ids, and earlier calls just log.
        if (checkVideoCompressComplete) {
            Logz.tag(TAG)
                .i("对应帖子/评论id" + videoCompressKey.id + "的压缩任务完成")
            // startUploadTask is not suspend, so launching only moves it from the callback's
            // thread onto a Default-dispatcher coroutine.
            GlobalScope.launch {
                startUploadTask(videoCompressKey)
            }
        } else {
            Logz.tag(TAG)
                .i("还没压缩完,继续压缩")
        }
        BlockTracer2.exit(67524)
    }

    /**
     * Compression progress is ignored apart from tracing.
     */
    override fun onProgress(percent: Float, task: VideoCompressTask, taskId: Long) {
        BlockTracer2.enter(67525)
        BlockTracer2.exit(67525)
    }

    /**
     * A failed compression clears the id and marks its post or comment as failed.
     */
    override fun onError(e: Exception, task: VideoCompressTask, taskId: Long) {
        BlockTracer2.enter(67523)
        Logz.tag(TAG)
            .i("压缩任务失败")
        // The same key cast as in onComplete, so the key must again be a MediaUploadEvent.
        val videoCompressKey = task.key as MediaUploadEvent
        postErrorEvent(
            id = videoCompressKey.id,
            isCommentType = videoCompressKey.ownedPostId.isNotEmpty(),
            isEditType = videoCompressKey.isActive
        )
        BlockTracer2.exit(67523)
    }

    override fun onCreate() {
        BlockTracer2.enter(67516)
        super.onCreate()
        val key = "MediaUploadService-----onCreate()$this"
        Logz.tag(TAG).i(key)
        // EventBus throws when an object registers twice, so registration is guarded.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        BlockTracer2.exit(67516)
    }

    override fun onDestroy() {
        BlockTracer2.enter(67521)
        super.onDestroy()
        // Unregistering first stops new upload state events before the cache is cleared,
        // compression tasks are removed and the upload manager is stopped.
        EventBus.getDefault().unregister(this)
        MediaCacheManager.getInstanceLazy().clearAll()
        VideoCompressManager.removeAllTask()
        LzUploadManager.getInstance().stop()
        BlockTracer2.exit(67521)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        BlockTracer2.enter(67519)
        val key = "MediaUploadService-----onStartCommand()"
        Logz.tag(TAG).i(key)
        initManager()
        parseIntentData(intent)
        BlockTracer2.exit(67519)
        // START_STICKY lets the system recreate the service after it is killed, and the
        // redelivered null intent is ignored by parseIntentData.
        return START_STICKY
    }

    /**
     * MAIN thread mode delivers state events on the UI thread, so the work of sending the content
     * is handed to a coroutine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUploadState(event: UploadStateEvent) {
        BlockTracer2.enter(67527)
        val upload = event.uploadEntity
        if (upload is MediaUpload) {
            val uploadState = event.uploadState
            Logz.tag(TAG)
                .i("onEventUploadState uploadState $uploadState")
            if (uploadState == UploadState.ONFAILED) {
                val key = "上传媒体任务失败"
                Logz.tag(TAG).i(key)
                // One failed file removes every unfinished upload of the same id from
                // LzUploadManager, so the other files of that post or comment stop too.
                MediaCacheManager.getInstanceLazy().getUnCompleteUploadList(upload.getId())
                    ?.forEach {
                        LzUploadManager.getInstance().remove(it)
                    }
                val hasAdded =
                    MediaCacheManager.getInstanceLazy().checkHasUploadTaskList(upload.getId())
                // postErrorEvent runs only if checkHasUploadTaskList still reports tasks for the
                // id; clear is called first and postErrorEvent clears the id once more.
                if (hasAdded) {
                    MediaCacheManager.getInstanceLazy().clear(upload.getId())
                    postErrorEvent(
                        id = upload.getId(),
                        isCommentType = upload.isCommentType,
                        isEditType = upload.isEditType
                    )
                }
            } else if (uploadState == UploadState.ONSUCCESS) {
                val key = "上传媒体任务成功"
                Logz.tag(TAG).i(key)
                // Every successful file launches this check, but only a launch that finds no
                // unfinished upload sends the content.
                GlobalScope.launch(block = onEventUploadStateBlock(upload))
            }
        }
        BlockTracer2.exit(67527)
    }

    private fun postErrorEvent(id: String, isCommentType: Boolean, isEditType: Boolean) {
        BlockTracer2.enter(67528)
        // The id's cache is cleared before any database update, so later lookups for this id find
        // nothing.
        MediaCacheManager.getInstanceLazy().clear(id)
        if (isCommentType) {//评论
            // The comment row gets state 2, and the same value is sent to the Flutter side as
            // sendState; both commentId and localId carry the local id.
            ZYCommentPostDao.updateCommentState(
                postId = id,
                state = 2
            )
            val queryComment = ZYCommentPostDao.queryComment(id = id)
            // If the comment row is not found, the database state is still updated but no result
            // is posted.
            if (queryComment != null) {
                val result = ForumNotifyCommentResult().apply {
                    guildId = queryComment.guildId
                    channelId = queryComment.channelId
                    postId = queryComment.postId
                    sendState = 2
                    commentId = id
                    localId = id
                }
                ForumBridge.postCommentResult(result)
            }
        } else {
            // isPost is the negation of isEditType, matching the flag used for the query below and
            // in onComplete's post branch.
            ZYForumPostDao.updatePostState(
                isPost = !isEditType,
                activityId = id,
                state = 2
            )
            val queryPost = ZYForumPostDao.queryPost(isPost = !isEditType, postId = id)
            if (queryPost != null) {
                // The event reports the post's stored type as its state, read back after the
                // update.
                ForumMessageEvent.postEvent(
                    guild = queryPost.guildId,
                    channelId = queryPost.channelId,
                    localId = queryPost.localId,
                    postId = queryPost.postId,
                    state = queryPost.type
                )
            }
        }
        BlockTracer2.exit(67528)
    }
}
