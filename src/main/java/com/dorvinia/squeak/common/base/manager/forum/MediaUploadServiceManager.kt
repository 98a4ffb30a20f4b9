/*
 * Coordinates media uploads for forum posts and comments: it starts each upload on a background
 * coroutine and listens on EventBus for upload results and network changes. A single lazily
 * created instance registers itself with EventBus on construction and initializes
 * UploadStateManager. On a successful upload it fetches the file's address and, once every file of
 * that id has one, sends the content and passes the result to MediaUploadHelper. On failure, a
 * send error, or loss of network, the id's cached tasks are dropped, the stored post or comment is
 * set to state 2, and the Flutter side or the forum event channel is notified.
 */
package com.dorvinia.squeak.common.base.manager.forum

import android.os.Handler
import android.os.Looper
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager
import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.event.ZYNetStateChangedEvent
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNotifyCommentResult
import com.dorvinia.squeak.common.base.flutterboost.forum.ForumBridge
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.UploadStateManager
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.forum.flow.NetFlowCreator
import com.dorvinia.squeak.common.base.manager.forum.flow.UploadServiceFlowCreator
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import com.dorvinia.squeak.common.base.service.UploadUrlCollector
import com.dorvinia.squeak.common.base.utils.video.VideoCompressManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaUploadServiceManager : IMediaUploadManager {

  companion object {
    const val TAG = "MediaUploadService"

    /**
     * Creation is synchronized, so concurrent first accesses build one instance, and its init
     * block registers with EventBus once.
     */
    val INSTANCE: MediaUploadServiceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      MediaUploadServiceManager()
    }

    /** The same instance, under the name the Flutter send listeners use. */
    val instance: MediaUploadServiceManager
      get() = INSTANCE
  }

  init {
    initialize()
  }

  /**
   * The isRegistered check lets this run again without registering twice, which EventBus rejects
   * with an exception.
   */
  override fun initialize() {
    BlockTracer2.enter(53726)
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    UploadStateManager.init()
    BlockTracer2.exit(53726)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventUploadState(event: UploadStateEvent) {
    BlockTracer2.enter(53728)
    // The safe cast means upload events of any other type are ignored.
    val baseUpload = event.getUpload() as? MediaUpload
    baseUpload?.let<MediaUpload, Unit> { uploadRequest ->
      val uploadState = event.getUploadState()
      Logz.tag(TAG).i("onEventUploadState uploadState $uploadState")
      when (uploadState) {
        UploadState.ONFAILED -> {
          Logz.tag(TAG).i("上传媒体任务失败")
          // When one file fails, every other incomplete upload under the same id is removed from
          // LzUploadManager so the remaining files stop too.
          MediaCacheManager.instance.getUnCompleteUploadList(uploadRequest.getId())?.let { list ->
            for (info in list) {
              LzUploadManager.getInstance().remove(info)
            }
          }
          // The failure is reported only while the id still has a task list, and the list is
          // cleared before reporting.
          if (MediaCacheManager.instance.checkHasUploadTaskList(uploadRequest.getId())) {
            MediaCacheManager.instance.clear(uploadRequest.getId())
            postErrorEvent(uploadRequest.getId(), uploadRequest.isCommentType(), uploadRequest.isEditType())
          }
        }

        UploadState.ONSUCCESS -> {
          Logz.tag(TAG).i("上传媒体任务成功")
          // This subscriber runs on the main thread, so the address request and the send run in a
          // coroutine instead.
          GlobalScope.launch {
            flow<Boolean> {
              // The file's address is asked for first; UploadUrlCollector keeps it and emits
              // whether every file of this id has its address now.
              NetFlowCreator.getUrlByUploadId(uploadRequest.uploadId.toString()).collect(UploadUrlCollector(this, uploadRequest))
            }.flatMapConcat { uploadComplete ->
              if (uploadComplete) {
                // Only when this file completes the id's set of addresses is the content sent. For
                // earlier files the other branch emits nothing, so the collector below does no
                // cache clearing or result handling.
                UploadServiceFlowCreator.sendContentFlow(uploadRequest.getId(), uploadRequest.isCommentType(), uploadRequest.isEditType())
              } else {
                flow<PostCommentSendWrapper> {
                  PostCommentSendWrapper("")
                }
              }
            }.catch { e ->
              Logz.tag(TAG).i("sendContent error ${e.message}")
              // Any error from the address lookup or the send takes the same failure path as a
              // failed upload.
              postErrorEvent(uploadRequest.getId(), uploadRequest.isCommentType(), uploadRequest.isEditType())
            }.collect { wrapper ->
              MediaCacheManager.instance.clearCache(wrapper.originalId)
              MediaUploadHelper.handleSendResult(wrapper)
            }
          }
        }

        else -> {}
      }
    }
    BlockTracer2.exit(53728)
  }

  /**
   * Clears the id's cache and writes state 2. A comment is reported to Flutter through
   * ForumBridge, with the id used as both commentId and localId. A post is reported through
   * ForumMessageEvent. Nothing is sent if the database row is not found.
   */
  private fun postErrorEvent(id: String, isCommentType: Boolean, isEditType: Boolean) {
    MediaCacheManager.instance.clear(id)
    if (isCommentType) {
      //更新状态
      ZYCommentPostDao.updateCommentState(id, 2)
      //查询数据库
      ZYCommentPostDao.queryComment(id)?.let { post ->
        //发送错误
        val forumNotifyCommentResult = ForumNotifyCommentResult().apply {
          guildId = post.guildId
          channelId = post.channelId
          postId = post.postId
          sendState = 2
          commentId = id
          localId = id
        }
        ForumBridge.postCommentResult(forumNotifyCommentResult)
      }
    } else {
      // Posts pass the inverse of isEditType as the DAO's first argument, for both the update and
      // the query.
      ZYForumPostDao.updatePostState(!isEditType, id, 2)
      //查询数据库
      ZYForumPostDao.queryPost(!isEditType, id)?.let { post ->
        //发送错误
        ForumMessageEvent.postEvent(post.guildId, post.channelId, post.localId, post.postId, post.type)
      }
    }
  }

  /**
   * Marks a post or comment as failed to send when its upload or send flow ended with an error
   * (StartUploadAction).
   */
  fun markSendFailedFromInner(id: String, isCommentType: Boolean, isEditType: Boolean) {
    // Public entry to the private failure path, used from StartUploadAction.
    postErrorEvent(id, isCommentType, isEditType)
  }

  @DelicateCoroutinesApi
  override fun startUpload(channelUpload: ForumChannelBaseUpload) {
    BlockTracer2.enter(53727)
    // Runs in GlobalScope, so the caller returns at once and the upload is not tied to any
    // lifecycle.
    GlobalScope.launch {
      StartUploadAction(this@MediaUploadServiceManager, channelUpload).execute()
    }
    BlockTracer2.exit(53727)
  }

  override fun clearTask() {
    BlockTracer2.enter(53731)
    // Pending video compressions are removed first, then all cached media, then the uploader is
    // stopped.
    VideoCompressManager.removeAllTask()
    MediaCacheManager.instance.clearAll()
    LzUploadManager.getInstance().stop()
    BlockTracer2.exit(53731)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventZYNetStateChanged(event: ZYNetStateChangedEvent) {
    BlockTracer2.enter(53730)
    // Code 0 is treated as no network.
    if (event.code == 0) {
      //无网络的情况直接置为发送失败
      val iterator: Iterator<Map.Entry<String, CopyOnWriteArrayList<MediaCache>>> = MediaCacheManager.instance.getMediaCacheMap().iterator()
      while (iterator.hasNext()) {
        val next = iterator.next()
        if (next.value.isNotEmpty()) {
          // Each id with at least one cached item is reported once, taking its comment and edit
          // flags from the first item.
          postErrorEvent(next.key, next.value[0].isCommentType(), next.value[0].isEditType())
        }
      }
      // The full clear and uploader stop are posted 200 ms later on the main looper, after the
      // failure reports above have run.
      Handler(Looper.getMainLooper()).postDelayed({
        clearTask()
      }, 200)
    }
    BlockTracer2.exit(53730)
  }
}
