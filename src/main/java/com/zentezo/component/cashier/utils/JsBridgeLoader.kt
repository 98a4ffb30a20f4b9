/*
 * Supplies the bridge script text from the first usable source: a softly cached copy, then the
 * cloud config value cashier/jsContent, then a bundled asset. Whatever is returned is stored in
 * the cache. The garbage collector may clear that cache under memory pressure, which forces a
 * fresh lookup.
 */
package com.zentezo.component.cashier.utils

import android.content.Context
import com.zentezo.component.cloudconfig.CloudConfig
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

/**
 * LizhiJs(JsBridge)加载器
 *
 * 1. 支持取本地 JS 文件内容，也支持从云配获取
 */
internal object JsBridgeLoader {
    /**定义 LZJSBridgeVersion 的脚本*/
    var jsScript = "Object.defineProperty(window, 'LZJSBridgeVersion', {\n    writable: false,\n    configurable: false,\n    value: '2.0.0',\n})"

    /**JS 内容缓存*/
    var cachedJs: SoftReference<String>? = null

    /**
     * 获取 LizhiJs 内容
     */
    fun getSimplifyJs(context: Context): String {
        // 使用缓存的js
        cachedJs?.get()?.takeIf { it.isNotBlank() }?.let {
            // A blank cached value, such as the empty string left by a failed asset read, is
            // skipped so the lookup runs again.
            CashierLogger.logInfo("getSimplifyLizhiJs using cache jsbridge")
            return it
        }

        // 优先从云配获取（没有配置取的是空串）
        var result = CloudConfig.get("cashier", "jsContent", "")
        if (result.isNullOrBlank()) {
            CashierLogger.logInfo("JS文件内容读取本地")
            // Only the asset path adds the javascript: prefix; cloud content is returned exactly
            // as configured.
            result = readAssets(context, "cashier_lizhijs.js")
        } else {
            CashierLogger.logInfo("JS文件内容读取云配")
        }

        return result.also {
            cachedJs = SoftReference(it)
        }
    }

    /**
     * 读取 assets 文件内容
     */
    private fun readAssets(context: Context, assetName: String): String {
        // An IOException, or an OutOfMemoryError while reading, falls through to the empty string
        // at the end. The finally block closes the stream in every case and ignores errors from
        // close.
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(assetName)
            return StringBuffer().apply {
                append("javascript:")
                append(readStream(inputStream))
            }.toString()
        } catch (t: IOException) {
            CashierLogger.logError(t)
        } catch (t: OutOfMemoryError) {
            try {
                inputStream?.reset()
            } catch (e: Exception) {
                CashierLogger.logError(e)
            }
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
            }
        }
        return ""
    }

    /**
     * 读取 InputStream
     */
    @Throws(IOException::class)
    fun readStream(inputStream: InputStream?): String? {
        // Null input returns null; otherwise the whole stream is buffered in memory and decoded as
        // UTF-8.
        inputStream ?: return null
        val outputStream = ByteArrayOutputStream()
        inputStream.copyTo(outputStream)
        return outputStream.toString("UTF-8")
    }
}
