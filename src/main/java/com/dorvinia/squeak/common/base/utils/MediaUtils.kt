package com.dorvinia.squeak.common.base.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.dorvinia.lizhifm.lzlogan.Logz
import java.io.File
import java.net.URLConnection

/**
 * Media file helpers of the chat: a file's MIME type (from its extension), and opening a received
 * file in an app that can show it.
 */
object MediaUtils {
    private const val TAG = "MediaUtils"
    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    @JvmField
    val fileOpener = FileOpener()

    @JvmStatic
    fun getMimeType(file: File): String {
        val extension = file.name.substringAfterLast('.', "").lowercase()
        val fromMap = if (extension.isEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return fromMap ?: URLConnection.guessContentTypeFromName(file.name) ?: DEFAULT_MIME_TYPE
    }

    class FileOpener {
        /**
         * Opens the file with the app the system picks for its type; the file is shared through the
         * app's share file provider. Nothing opens when no app takes the type.
         */
        fun openFile(context: Context, file: File) {
            val uri: Uri = try {
                FileProvider.getUriForFile(context, context.packageName + ".sharefileprovider", file)
            } catch (e: Exception) {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, getMimeType(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logz.tag(TAG).w("no app opens %s", file.name)
            }
        }
    }
}
