/*
 * Carries forum traffic between native code and Flutter. It posts comment results to Flutter on
 * the main thread, and it runs the shared image picker, then converts the picked media into
 * ForumPickerMedia before sending them to Flutter. sourceId is computed once and used both to
 * register the picker listener and to start the picker, which ties the two together. pickImages
 * registers the listener before it starts the picker.
 */
package com.dorvinia.squeak.common.base.flutterboost.forum

import android.os.Handler
import android.os.Looper
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.navigator_lzflutter.router.core.navigator.FlutterNavigator
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia
import com.dorvinia.squeak.common.base.flutter.channel.boost.FlutterBoostBridge
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNotifyCommentResult
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPickerMedia
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener

/**
 * 论坛相关的flutter和native的业务通信
 */
object ForumBridge {
    /**
     * Taken from the object's hash once, so it stays fixed for the life of the process.
     */
    private val sourceId: Int = ForumBridge.hashCode()

    fun getSourceId(): Int = sourceId

    /**
     * 在主线程通知Flutter评论结果
     */
    fun postCommentResult(commentResult: ForumNotifyCommentResult) {
        BlockTracer2.enter(39967)
        // The post is asynchronous: this method returns before Flutter is notified, and the notify
        // call always runs on the main looper.
        Handler(Looper.getMainLooper()).post(CommentResultPoster(commentResult))
        BlockTracer2.exit(39967)
    }

    /**
     * 选择拍照或者图片
     */
    fun pickImages(maxNum: Int) {
        BlockTracer2.enter(39966)
        // Registration happens before the activity check below, so the listener is added even when
        // no picker is opened.
        CommonImagePickerHelper.addImagePickerSelectListener(sourceId, ForumImagePickerCallback())
        // If there is no current activity, the elvis expression closes the tracer and returns from
        // pickImages without starting the picker.
        CommonImagePickerHelper.startImagePicker(
            FlutterNavigator.currentActivity() ?: return BlockTracer2.exit(39966),
            sourceId,
            true,
            maxNum
        )
        BlockTracer2.exit(39966)
    }

    class CommentResultPoster(private val result: ForumNotifyCommentResult) : Runnable {
        override fun run() {
            BlockTracer2.enter(75261)
            FlutterBoostBridge.instance.notifyCommentResult(result)
            BlockTracer2.exit(75261)
        }

    }

    class ForumImagePickerCallback : ZYImagePickerSelectListener {
        override fun onImageSelected(mediaList: List<ImagePickerMedia>) {
            BlockTracer2.enter(47721)
            // With an empty selection, Flutter is not notified at all.
            if (mediaList.isNullOrEmpty()) {
                BlockTracer2.exit(47721)
                return
            }

            val medias = mutableListOf<ForumPickerMedia>()
            // Items without a format are skipped. For the rest, the type comes from the first
            // check that matches, in the order image, video, GIF, so a format that passes both
            // isImage and isGIF becomes "IMAGE".
            mediaList.forEach { media ->
                media.format ?: return@forEach
                val newMedia = ForumPickerMedia()
                media.format?.let {
                    when {
                        ImagePickerMedia.isImage(it) -> {
                            newMedia.mediaType = "IMAGE"
                        }
                        ImagePickerMedia.isVideo(it) -> {
                            newMedia.mediaType = "VIDEO"
                        }
                        ImagePickerMedia.isGIF(it) -> {
                            newMedia.mediaType = "GIF"
                        }
                    }
                }
                // Formats that match none of the three checks leave mediaType unset and are
                // dropped.
                if (newMedia.mediaType.isNullOrEmpty()) {
                    return@forEach
                }
                // Null paths are sent as empty strings rather than null.
                newMedia.localPath = media.originPath ?: ""
                newMedia.firstFramePath = media.firstFramePath ?: ""
                newMedia.duration = media.duration
                newMedia.width = media.width
                newMedia.height = media.height
                newMedia.fileSize = media.fileSize
                newMedia.origin = media.isOrigin
                medias.add(newMedia)

            }
            // This is sent even if every item was filtered out. For example, three picks where one
            // has no format and one has an unmatched type send a list of one, and if all were
            // dropped, an empty list is sent.
            FlutterBoostBridge.instance.notifyPhotoPicked(medias)
            BlockTracer2.exit(47721)
        }

    }
}
