/*
 * Process-wide in-memory bitmap cache for markdown images, keyed by the MD5 hex digest of each
 * image uri, so long uris become fixed 32-character keys.
 */
package com.dorvinia.squeak.common.base.markdown.parser

import android.graphics.Bitmap
import android.util.LruCache

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MarkdownBitmapCache {

    /**
     * Capacity and entry sizes are both in bytes: with a 256 MiB max heap, the cache holds about
     * 32 MiB of bitmaps before evicting least recently used entries.
     */
    var bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(
        Runtime.getRuntime().maxMemory().toInt() / 8
    ) {
        override fun sizeOf(key: String?, value: Bitmap): Int {
            return value.allocationByteCount
        }
    }

    @JvmStatic
    fun cacheBitmap(uri: String, bitmap: Bitmap) {
        val key = hashKey(uri) ?: uri
        // An existing entry is kept; a second bitmap for the same uri is dropped.
        if (getCachedBitmap(uri) == null) {
            bitmapCache.put(key, bitmap)
        }
    }

    private fun toHexString(byteArray: ByteArray): String {
        val builder = StringBuilder()
        for (aByteArray in byteArray) {
            // Masking with 0xFF avoids sign extension, so byte -1 gives "ff"; byte 10 gives "a",
            // which is padded to "0a" below.
            val hex = Integer.toHexString(aByteArray.toInt() and 0xFF)
            if (hex.length == 1) {
                builder.append('0')
            }
            builder.append(hex)
        }
        return builder.toString()
    }

    @JvmStatic
    fun getCachedBitmap(uri: String): Bitmap? {
        val key = hashKey(uri) ?: uri
        return bitmapCache[key]
    }

    private fun hashKey(key: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(key.toByteArray())
            toHexString(digest.digest())
        } catch (e: NoSuchAlgorithmException) {
            key.hashCode().toString()
        }
    }
}
