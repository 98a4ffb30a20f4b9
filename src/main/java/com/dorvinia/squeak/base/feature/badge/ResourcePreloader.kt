package com.dorvinia.squeak.base.feature.badge

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.utils.TypefaceCache

/**
 * Loads, once the privacy step is passed, the shared resources the first pages draw with, so
 * they are not read from the assets while a page lays out: the icon fonts of TypefaceCache.
 */
object ResourcePreloader {

    private const val TAG = "ResourcePreloader"

    private val ICON_FONTS = arrayOf("iconfont/zhiya_2.ttf", "iconfont/zhiya_text.ttf")

    @JvmStatic
    fun preload() {
        for (font in ICON_FONTS) {
            try {
                TypefaceCache.loadTypeface(font)
            } catch (e: Exception) {
                // A missing font leaves the views to load (and fall back) on their own.
                Logz.tag(TAG).w("preload $font failed: ${e.message}")
            }
        }
    }
}
