/*
 * Copies a picture or video into the shared media collection so it shows in the system album, and
 * shows a toast for the outcome. saveToAlbum calls copyToMedia, which first asks MediaStore for a
 * new entry through insertImage or insertVideo. Both of these fill common columns from
 * buildContentValues. When the insert gives no uri, resolveAlbumFile supplies a file in the camera
 * folder instead, and the bytes are copied to whichever target was chosen. A media scan broadcast
 * for the resulting uri follows. getPictureDir is a separate helper for the app's own pictures
 * folder.
 */
package com.dorvinia.squeak.common.base.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object StorageUtils {


    /**
     * Read once, when the object is first used. resolveAlbumFile matches a file's parent path
     * against this exact string, so a trailing slash or another spelling of the same folder would
     * not match.
     */
    private val cameraDirPath = Environment.getExternalStorageDirectory().path + "/DCIM/Camera"
    fun getCameraDirPath() = cameraDirPath

    /**
     * The app's own pictures folder (created if missing), where a picture is copied before it is
     * added to the album.
     */
    fun getPictureDir(): String {
        val context = ApplicationContext.getContext()
        // getExternalFilesDir returns null when external storage is unavailable, so the folder
        // falls back to Pictures inside the internal filesDir.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.path
    }


    /**
     * Shows the success toast only when copyToMedia returns a uri, and the failure toast
     * otherwise. copyToMedia turns its own exceptions into null, so this catch handles failures
     * from the broadcast and toast calls and logs them.
     */
    fun saveToAlbum(context: Context, mediaFile: File, isVideo: Boolean = false) {
        try {
            val uri = copyToMedia(context, mediaFile, isVideo)
            if (uri != null) {
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = uri
                ApplicationContext.getContext().sendBroadcast(scanIntent)
                showToast(getString(R.string.save_system_photo_album_en))
            } else {
                showToast(getString(R.string.im_save_image_failed))
            }
        } catch (e: Exception) {
            showToast(getString(R.string.im_save_image_failed))
            Logz.w(e)
        }
    }

    /**
     * Returns a MediaStore content uri, or a file uri in the camera folder when the insert yields
     * null. It returns null when the source file is missing, no target can be made, or any step
     * throws.
     */
    private fun copyToMedia(context: Context, file: File, isVideo: Boolean): Uri? {
        if (!file.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        try {
            var uri: Uri?
            if (isVideo) {
                uri = insertVideo(context, file)
            } else {
                uri = insertImage(context, file)
            }
            if (uri == null) {
                val albumFile = resolveAlbumFile(file) ?: return null
                uri = Uri.fromFile(albumFile)
                // When the source already sits in the camera folder, resolveAlbumFile hands back
                // the same file. Opening a FileOutputStream on it would truncate the source before
                // it is read, so the uri is returned without copying.
                if (file.absolutePath == albumFile.absolutePath)
                    return uri
                outputStream = FileOutputStream(albumFile)
            } else {
                outputStream = context.contentResolver.openOutputStream(uri)
            }
            inputStream = FileInputStream(file)
            val buffer = ByteArray(1444)
            // Copies in chunks until read returns -1; an empty source leaves the target empty.
            var len = inputStream.read(buffer)
            while (len != -1) {
                outputStream?.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            return uri
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failing close on one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    private fun insertImage(context: Context, file: File): Uri? {
        val contentValues: ContentValues = buildContentValues(file)
        val path = file.path
        // The test matches ".gif" anywhere in the path, not only as the extension; for other files
        // MIME_TYPE stays unset.
        if (path.contains(".gif")) {
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
        }
        // From Q, RELATIVE_PATH places the entry under Pictures/. Earlier versions put the new
        // file's path under Pictures in DATA instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/")
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The millisecond prefix, as in <millis>_a.jpg, keeps repeated saves of the same name
            // apart.
            contentValues.put(MediaStore.Images.Media.DATA, File(dir, System.currentTimeMillis().toString() + "_" + file.name).path)
        }
        val uri: Uri? = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        return uri
    }

    private fun insertVideo(context: Context, file: File): Uri? {
        val contentValues = buildContentValues(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/")
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            contentValues.put(MediaStore.Video.Media.DATA, File(dir, System.currentTimeMillis().toString() + "_" + file.name).path)
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    /**
     * Gives the camera-folder target: the file itself if it is already there, otherwise a new
     * empty file named with a millisecond prefix, creating the folder when it is missing. A file
     * that already exists under that name is reused. Null means the folder or the file could not
     * be created.
     */
    private fun resolveAlbumFile(file: File): File? {
        if (file.parent == cameraDirPath) {
            return file
        }
        val cameraFile = File(cameraDirPath)
        if (!cameraFile.exists()) {
            if (!cameraFile.mkdirs()) {
                return null
            }
        }
        var fileName = System.currentTimeMillis().toString() + "_" + file.name
        val targetFile = File(cameraFile, fileName)
        if (!targetFile.exists()) {
            try {
                if (!targetFile.createNewFile()) {
                    return null
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return targetFile
    }

    /**
     * These Images.Media column names are the shared MediaColumns ones, which is why insertVideo
     * can use this set unchanged.
     */
    private fun buildContentValues(file: File): ContentValues {
        val now = System.currentTimeMillis()
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, file.name)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now)
        values.put(MediaStore.Images.Media.DATE_ADDED, now)
        values.put(MediaStore.Images.Media.SIZE, file.length())
        return values
    }

    private fun keepString(value: String, flag: Boolean): String = value

}
