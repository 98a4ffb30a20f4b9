package com.dorvinia.squeak.common.base.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.io.FileOutputStream

/**
 * Reads picked videos for the gallery picker (CommonGallerySelectorActivity.processVideo): for each
 * path, its first frame saved as a JPEG in the cache dir and the video's width and height.
 */
object ZYMediaProcessUtils {

    class VideoInfo(
        val videoPath: String,
        val firstFramePath: String?,
        val videoWidth: Int,
        val videoHeight: Int
    )

    /** One item per path, in order; null for a video that can't be read. */
    fun getVideoInfoFlow(videoList: List<String>): Flow<VideoInfo?> = flow {
        for (path in videoList) {
            emit(getVideoInfo(path))
        }
    }

    fun getVideoInfo(videoPath: String): VideoInfo? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0) ?: return null
            var width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: frame.width
            var height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: frame.height
            val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
            if (rotation == 90 || rotation == 270) {
                val w = width
                width = height
                height = w
            }
            val dir = File(ApplicationContext.getContext().cacheDir, "video_frame")
            dir.mkdirs()
            val file = File(dir, "frame_${videoPath.hashCode()}.jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return VideoInfo(videoPath, file.absolutePath, width, height)
        } catch (e: Exception) {
            Logz.w(e)
            return null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }
}
