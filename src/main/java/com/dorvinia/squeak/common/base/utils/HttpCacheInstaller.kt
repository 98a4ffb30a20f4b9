package com.dorvinia.squeak.common.base.utils

import android.content.Context
import android.net.http.HttpResponseCache
import java.io.File
import java.io.IOException

object HttpCacheInstaller {
    fun installHttpCache(context: Context) {
        val httpCacheDir = File(context.applicationContext.cacheDir, "http")
        try {
            // Installs only when no cache is installed yet, with a 128 MiB cap.
            if (HttpResponseCache.getInstalled() == null) {
                HttpResponseCache.install(httpCacheDir, 128 * 1024 * 1024L)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
