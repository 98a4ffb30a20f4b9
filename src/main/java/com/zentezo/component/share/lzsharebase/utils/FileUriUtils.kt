/*
 * Turns a local file path into a Uri that can be handed to other apps, or null when the path is
 * null, missing or a directory. Below Android N it builds a plain file Uri; from N on it asks
 * FileProvider for a content Uri and grants read access on it to each package name passed in.
 */
package com.zentezo.component.share.lzsharebase.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.File

internal object FileUriUtils {

    fun getFileUri(context: Context?, filePath: String?, vararg packNames: String): Uri? {
        BlockTracer2.enter(10403)
        if (filePath == null) {
            ShareLogger.error("get file uri error filePath is null")
            BlockTracer2.exit(10403)
            return null
        }
        val file = File(filePath)
        if (!file.exists() || file.isDirectory) {
            ShareLogger.error("get file uri error file not exists or file is directory:$filePath")
            BlockTracer2.exit(10403)
            return null
        }

        var uri: Uri? = null
        try {
            //android 7.0以上会拦截file uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file)
            } else {
                //应用包名 + .sharefileprovider 注入的provider
                uri = if (context != null) FileProvider.getUriForFile(
                    context,
                    context.packageName + ".sharefileprovider",
                    file
                ) else null
                // Only non-empty package names get read permission; if a grant throws, the
                // packages after it get none, but the Uri already built is still returned.
                for (packName in packNames) {
                    if (!TextUtils.isEmpty(packName) && context != null) {
                        context.grantUriPermission(
                            packName,
                            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
            }
            if (uri == null) {
                //未获得uri时，用老的方法
                uri = Uri.fromFile(file)
            }
            ShareLogger.debug("uri=$uri")
        } catch (e: Exception) {
            ShareLogger.errorCause(e)
        }
        BlockTracer2.exit(10403)
        return uri
    }
}
