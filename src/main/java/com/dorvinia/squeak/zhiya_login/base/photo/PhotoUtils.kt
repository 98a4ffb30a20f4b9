package com.dorvinia.squeak.zhiya_login.base.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.dorvinia.squeak.common.base.utils.photo.PhotoHelper
import java.io.File

/**
 * Camera capture and paths for the login pages' avatar: the capture goes to capturePath and comes
 * back with request code 5001.
 */
object PhotoUtils {

    const val REQUEST_CAPTURE = 5001

    /**
     * The file the last capture was asked to write; null before the first capture.
     */
    @JvmStatic
    var capturePath: String? = null

    @JvmStatic
    fun startCaptureToFile(activity: Activity) {
        val file = File(activity.externalCacheDir ?: activity.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
        capturePath = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera gets the file as a content uri of the app's share file provider, and may write it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.packageName + ".sharefileprovider", file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAPTURE)
    }

    /**
     * A file uri gives its path; content uris are resolved by PhotoHelper.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        if ("file" == uri.scheme) {
            return uri.path ?: ""
        }
        return PhotoHelper.getPathFromUri(context, uri) ?: ""
    }
}
