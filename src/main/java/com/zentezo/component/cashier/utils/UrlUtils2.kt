/*
 * Helpers to append query parameters, to join two URL parts with one slash, and to reduce a URL to
 * its directory or that directory's path.
 */
package com.zentezo.component.cashier.utils

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

internal object UrlUtils2 {
    fun appendParams(url: String, params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) {
            return url
        }
        // Starts as the input, so an exception while building returns the original url unchanged.
        var newUrl = url
        try {
            val uriBuilder = Uri.parse(url).buildUpon()
            params.keys.forEach { key ->
                uriBuilder.appendQueryParameter(key, params[key])
            }
            newUrl = uriBuilder.toString()
        } catch (e: Exception) {
            CashierLogger.logError(e)
        }
        return newUrl
    }

    fun joinUrl(prefixUrl: String, suffixUrl: String): String {
        // "a" and "b" give "a/b"; if either side already has the slash, the two are simply
        // concatenated.
        if (prefixUrl.endsWith("/") || suffixUrl.startsWith("/")) {
            return prefixUrl + suffixUrl
        }

        return "$prefixUrl/$suffixUrl"
    }

    /**
     * 获取 URL 的 path，不包含 query
     */
    fun getUrlPath(paramUrl: String): String {
        return try {
            var path = getUrlWithoutFileName(paramUrl)
            val url = URL(path)
            path = url.path
            path
        } catch (e: MalformedURLException) {
            CashierLogger.logError(e)
            ""
        }
    }

    /**
     * 获取 URL 的路径，不包含 query
     */
    fun getUrlWithoutFileName(paramUrl: String): String =
        try {
            val url = paramUrl.toLowerCase(Locale.ROOT)

            if (url.isNotBlank()) {
                var end = url.indexOf("#".toCharArray()[0])
                var newUrl = if (end > 0) url.substring(0, end) else url

                end = newUrl.indexOf("?".toCharArray()[0])
                newUrl = if (end > 0) newUrl.substring(0, end) else newUrl

                // Fragment and query are cut first so their slashes are ignored. Indexes come from
                // a lowercased copy, but the cut is taken from paramUrl, so the original case is
                // kept.
                end = newUrl.lastIndexOf("/".toCharArray()[0])
                if (end > 0) paramUrl.substring(0, end + 1) else ""
            } else {
                ""
            }
        } catch (e: MalformedURLException) {
            CashierLogger.logError(e)
            ""
        }
}
