/*
 * Builds a timestamp-named .jpg file path for caching an image, trying in order a folder under the
 * external storage root, the app's external files dir, then the internal cache dir. Missing
 * directories are created, but the file itself is not.
 */
package com.zentezo.component.share.lzsharebase.utils

import android.content.Context
import android.os.Environment
import com.zentezo.component.share.lzsharebase.R
import java.io.File

object ImageCachePaths {
    private fun isExternalStorageWritable(): Boolean {
        return try {
            // Storage must be mounted and its root writable; any exception counts as not writable.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return false
            }
            val sdcardFile = File(Environment.getExternalStorageDirectory().absolutePath)
            sdcardFile.exists() && sdcardFile.canWrite()
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
            false
        }
    }

    fun getImageCachePath(context: Context?): String? {
        try {
            if (isExternalStorageWritable()) {
                // With a null context both lookups yield null, so the path becomes "/null/null".
                val path = "/%s/%s".format(
                    context?.getString(R.string.root_path),
                    context?.getString(R.string.app_path)
                )
                val imgCachePath = Environment.getExternalStorageDirectory().absolutePath + path + "/Caches/"
                val f = File(imgCachePath)
                if (!f.exists()) {
                    f.mkdirs()
                }
                // Millisecond timestamps name each file, so two calls within one millisecond
                // return the same path.
                val file = "$imgCachePath${System.currentTimeMillis()}.jpg"
                ShareLogger.debug("imgCachePath file:$file")
                return file
            }
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
        }

        // Reached when external storage is unusable or the first branch threw; a null context or
        // unavailable dir skips this step.
        val externalFilesDir = context?.getExternalFilesDir("Images")
        externalFilesDir?.let {
            val tmpDir = File(it, "tmp").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val imagePath = System.currentTimeMillis().toString() + ".jpg"
            val imageFile = File(tmpDir, imagePath).also {
                ShareLogger.debug("absolutePath file:" + it.absolutePath)
            }
            return imageFile.absolutePath
        }

        // With a null context cachePath is null, giving the relative path "null/images".
        val cachePath = context?.applicationContext?.cacheDir?.absolutePath
        val imagePath = "$cachePath/images"
        val directory = File(imagePath).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        val file = directory.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
        ShareLogger.warn("imgCachePath warning will can not read file:$file")
        return file
    }
}
