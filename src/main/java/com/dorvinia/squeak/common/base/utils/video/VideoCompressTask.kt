/*
 * Describes one video compression job: the source path, an optional observer and key, and encoder
 * option pairs, with an output path in the app cache derived when the task is built; isSuccess
 * then checks the result.
 */
package com.dorvinia.squeak.common.base.utils.video

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util
import java.io.File

data class VideoCompressTask(
    val localPath: String,
    var observer: VideoCompressObserver? = null,
    var key: Any? = null,
    val params: Map<String, String> =  DEFAULT_PARAMS
) {
    companion object {
        const val ERROR_CODE = -1L

        private val DEFAULT_PARAMS = hashMapOf(
            "-s" to "360X240",
            "-r" to "30",
            "-c:v" to "libx264",
            "-qscale" to "0"
        )

        /**
         * Height scales with the source aspect ratio and is truncated, e.g. 1920x1080 gives
         * 1080*360/1920 = 202.5, so "360X202".
         */
        fun buildVideoCompressParams(videoWidth: Int, videoHeight: Int, fps: Int = 30): HashMap<String, String> {
            return HashMap<String, String>().apply {
                // Output width is fixed at 360; height keeps the source aspect ratio
                set("-s", "360X${(videoHeight * 360f / videoWidth).toInt()}")
                set("-r", fps.toString())
                set("-c:v", "libx264")
                set("-qscale", "0")
            }
        }
    }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var outputPath: String = ""

    init {
        val fileName = localPath.run {
            val file = File(this)
            // Only the file name is hashed, so same-named files in different folders share one
            // output path.
            Md5Util.getMD5String(file.name) + ".mp4"
        }
        this.outputPath = "${ApplicationContext.getContext().cacheDir}/compress/$fileName"
    }

    /** True when this task compressed the given file and its output file was written. */
    fun isSuccess(path: String): Boolean {
        // Needs both a matching source path and an existing output file.
        return localPath == path && File(outputPath).exists()
    }
}
