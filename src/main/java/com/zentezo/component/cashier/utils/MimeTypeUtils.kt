/*
 * Works out a MIME type from a URL or from a bare file extension. getFileExtension reduces a URL
 * to the text after the last dot of its last path segment. getMimeTypeFromUrl and
 * getMimeTypeFromExtension2 then ask Android's MimeTypeMap. When MimeTypeMap gives null or blank,
 * they fall back to a small built-in table that defaults to application/octet-stream.
 */
package com.zentezo.component.cashier.utils

import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.util.Locale
import kotlin.jvm.JvmStatic

object MimeTypeUtils {


    /**
     * 从URL中获取扩展名
     */
    @JvmStatic
    fun getFileExtension(paramUrl: String): String {
        var url = paramUrl.lowercase(Locale.ROOT)
        if (!TextUtils.isEmpty(url)) {
            val fragIndex = url.indexOf('#')
            if (fragIndex > 0) {
                url = url.substring(0, fragIndex)
            }

            val queryIndex = url.indexOf('?')
            if (queryIndex > 0) {
                url = url.substring(0, queryIndex)
            }

            val lastSlashIndex = url.lastIndexOf('/')
            if (lastSlashIndex >= 0) {
                url = url.substring(lastSlashIndex + 1)
            }

            if (url.isNotEmpty()) {
                val extensionIndex = url.lastIndexOf('.')
                // A segment with no dot, such as "readme", returns an empty string, and "a.tar.gz"
                // returns only "gz".
                if (extensionIndex >= 0) {
                    return url.substring(extensionIndex + 1)
                }
            }
        }

        return ""
    }

    fun getMimeTypeFromExtension2(extension: String): String {
        val mimeTypeFromExtension =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeTypeFromExtension.isNullOrBlank()) {
            return getBuiltInMimeType(extension)
        }
        return mimeTypeFromExtension

    }

    private fun getBuiltInMimeType(extension: String): String {
        var mimeType = "application/octet-stream"

        // Matches exactly, so "jpeg" or an uppercase extension keeps the octet-stream default.
        when (extension) {
            "js", "mjs" -> mimeType = "application/javascript"
            "html" -> mimeType = "text/html"
            "svg" -> mimeType = "image/svg+xml"
            "png" -> mimeType = "image/png"
            "jpg" -> mimeType = "image/jpeg"
            "gif" -> mimeType = "image/gif"
            "webp" -> mimeType = "image/webp"
            "css" -> mimeType = "text/css"
        }

        // Logged at debug on every fallback, including extensions that match nothing.
        CashierLogger.debug("getBuildInMimeType $extension return $mimeType")
        return mimeType
    }

    fun getMimeTypeFromUrl(url: String): String {
        val fileExtension = getFileExtension(url)
        val mimeTypeFromExtension =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        if (mimeTypeFromExtension.isNullOrBlank()) {
            return getBuiltInMimeType(fileExtension)
        }
        return mimeTypeFromExtension
    }
}
