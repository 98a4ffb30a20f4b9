package com.dorvinia.lizhifm.lzlogan.upload

import android.net.Uri
import com.dorvinia.lizhifm.lzlogan.Logz

/**
 * Addresses of the log server. host comes from the "logz" component of the environment config
 * (LogzInitRunnable); the default is the placeholder host of the back-end stand-in.
 */
object HttpPostUrlBuilder {

    @JvmStatic
    var host: String = "https://logz.example"

    /**
     * Upload address of one log file: the app, device and user, the upload type, the business
     * tag, the file name and the sync id of a server command (may be empty).
     */
    @JvmStatic
    fun buildUploadUrl(type: Int, tag: String?, fileName: String, syncId: String?): String {
        return Uri.parse(host.trimEnd('/') + "/logz/upload").buildUpon()
                .appendQueryParameter("appId", Logz.appId ?: "")
                .appendQueryParameter("deviceId", Logz.deviceId ?: "")
                .appendQueryParameter("userId", Logz.userId.toString())
                .appendQueryParameter("type", type.toString())
                .appendQueryParameter("tag", tag ?: "")
                .appendQueryParameter("fileName", fileName)
                .appendQueryParameter("syncId", syncId ?: "")
                .build().toString()
    }
}
