/*
 * Sorts lists of host or URL strings by scheme for WebSocket or HTTP use. Each static method
 * parses every entry with java.net.URI, then keeps, rewrites or prefixes it according to its
 * scheme, and drops entries whose scheme it does not handle. Entries that fail to parse are logged
 * and skipped. The returned list can therefore be shorter than the input, and it is null only when
 * the input was null.
 */
package com.dorvinia.socket.network.util

import android.text.TextUtils
import java.net.URI

/**
 * 处理Url的工具类
 */
class UrlUtils {
    companion object {
        private const val TAG = "QUASAFEN_SUPPORT.UrlUtils"

        /**
         * 说明如下：
         * 把urls里面的http/https转变成ws/wss, 没有scheme的补上wss://
         * 其它scheme的域名会被丢弃
         *
         * @param urls 域名列表
         * @return 转换后的ws相关域名, urls为null时返回null
         */
        @JvmStatic
        fun changeScheme_ws(urls: List<String>?): List<String>? {
            if (urls == null) {
                return null
            }
            val result = ArrayList<String>()
            for (url in urls) {
                try {
                    // URI.create throws on malformed syntax; the catch below logs the error and
                    // moves on to the next entry.
                    val uri = URI.create(url)
                    if (uri.scheme == "wss" || uri.scheme == "ws") {
                        result.add(url)
                    } else if (TextUtils.isEmpty(uri.scheme)) {
                        result.add("wss://$url")
                    } else if (uri.scheme == "https") {
                        result.add(url.replaceFirst("https", "wss"))
                    } else if (uri.scheme == "http") {
                        result.add(url.replaceFirst("http", "ws"))
                    }
                } catch (e: Exception) {
                    LogUtils.error(TAG, e)
                }
            }
            return result
        }

        /**
         * 根据Scheme过滤Url
         *
         * @param urls 域名列表
         * @return 只保留http/https相关的域名
         */
        @JvmStatic
        fun filterHttpsUrl(urls: List<String>?): List<String>? {
            if (urls == null) {
                return null
            }
            val result = ArrayList<String>()
            for (url in urls) {
                try {
                    val uri = URI.create(url)
                    if (TextUtils.isEmpty(uri.scheme)) {
                        result.add("https://$url")
                    } else if (uri.scheme == "https" || uri.scheme == "http") {
                        result.add(url)
                    }
                } catch (e: Exception) {
                    LogUtils.error(TAG, e)
                }
            }
            return result
        }

        /**
         * 根据Scheme过滤Url
         *
         * @param urls 域名列表
         * @return 只需要wss相关的域名
         */
        @JvmStatic
        fun filterWSUrl(urls: List<String>?): List<String>? {
            if (urls == null) {
                return null
            }
            val result = ArrayList<String>()
            for (url in urls) {
                try {
                    val uri = URI.create(url)
                    // Unlike changeScheme_ws, this drops http and https entries instead of
                    // converting them.
                    if (TextUtils.isEmpty(uri.scheme)) {
                        result.add("wss://$url")
                    } else if (uri.scheme == "wss" || uri.scheme == "ws") {
                        result.add(url)
                    }
                } catch (e: Exception) {
                    LogUtils.error(TAG, e)
                }
            }
            return result
        }
    }
}
