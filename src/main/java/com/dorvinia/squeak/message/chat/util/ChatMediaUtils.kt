/*
 * Turns media paths from capture and the album into local file paths, checks whether a thumbnail
 * url points to an existing file, and builds a VideoMessageInfo from a local video. Building the
 * info starts a coroutine on the main dispatcher. That coroutine waits for IO work that reads the
 * duration and the first frame, shrinks the frame and encodes it as base64. The result, or null on
 * failure, is then handed to the callback.
 */
package com.dorvinia.squeak.message.chat.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.utils.ImageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.safeToLong
import com.dorvinia.squeak.im.im5.bean.VideoMessageInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object ChatMediaUtils {
    /**
     * 视频拍摄和相册候选的路径是本地文件 删除"file:/"前缀得到本地路径
     */
    fun getLocalPath(path: String?):String?{
        // A null or empty path returns null, so callers never get an empty path back.
        if (TextUtils.isEmpty(path)) return null
        return when {
            path?.startsWith("file:///") == true -> path.replace("file://", "")
            path?.startsWith("file://") == true -> path.replace("file:/", "")
            path?.startsWith("file:/") == true -> path.replace("file:", "")
            else -> path
        }
    }

    /**
     * 使用本地文件作为缩略图的时候判断文件是否存在
     */
    fun getThumbUrl(thumbUrl: String?): Boolean {
        if (!TextUtils.isEmpty(thumbUrl)) {
            val uri = Uri.parse(thumbUrl)
            // 如果是本地文件 判断本地文件是否存在
            if (android.text.TextUtils.equals("file", uri.scheme)) {
                val file = File(uri.path)
                return file.exists()
            }
            return true
        }
        return false
    }

    /**
     * 在IO线程读取本地视频的时长、尺寸和封面, 在主线程回调生成的 VideoMessageInfo, 读取失败时回调 null
     */
    fun getVideoMessageInfo(videoPath : String, fetchCallback:((videoInfo: VideoMessageInfo?)->Unit)) {
        GlobalScope.launch(Dispatchers.Main) {
            val videoInfo = async(Dispatchers.IO) {
                var bitmap: Bitmap? = null
                var duration = 0L
                var messageInfo: VideoMessageInfo? = null
                try {
                    val retr = MediaMetadataRetriever()
                    retr.setDataSource(videoPath)
                    // The duration stays 0 when the key is missing or its value cannot be parsed.
                    retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.safeToLong()?.let { duration = it }
                    //获取1毫秒处的帧作为封面
                    bitmap = retr.getFrameAtTime(1000)

                } catch (e: Exception) {
                    Logz.w(e)
                    bitmap = null
                }
                // A null frame leads to a null callback, whether it comes from a caught exception
                // or from getFrameAtTime returning null.
                if (bitmap != null) {
                    val info = VideoMessageInfo()
                    info.videoPath = videoPath
                    // This turns milliseconds into whole seconds, dropping any remainder, so 2999
                    // ms gives 2.
                    info.videoDuration = (duration / 1000).toInt()
                    info.videoWidth = bitmap.width
                    info.videoHeight = bitmap.height

                    //较大的一边尺寸缩放为400px
                    val MAX_VALUE = 400
                    // For example, 1920x1080 scales to 400x225 and 720x1280 scales to 225x400. A
                    // square frame takes both else branches and becomes 400x400.
                    val width: Int = when {
                        info.videoWidth > info.videoHeight -> MAX_VALUE
                        else -> {
                            (info.videoWidth * MAX_VALUE * 1.0f / info.videoHeight).roundToInt()
                        }
                    }
                    val height = when {
                        info.videoWidth > info.videoHeight -> {
                            (info.videoHeight * MAX_VALUE * 1.0f / info.videoWidth).roundToInt()
                        }
                        else -> MAX_VALUE
                    }

                    val shrinkVideoCover = ImageUtils.scaleBitmap(bitmap, width, height)
                    //将视频封面转成base64
                    info.videoCoverBase64 = ImageUtils.bitmapToBase64WithLimit(shrinkVideoCover, 30 * 1024)
                    messageInfo = info
                }
                return@async messageInfo
            }
            // The await suspends on the main dispatcher, so the callback runs on the main thread.
            fetchCallback.invoke(videoInfo.await())
        }
    }
}
