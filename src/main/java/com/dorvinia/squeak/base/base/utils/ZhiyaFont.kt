package com.dorvinia.squeak.base.base.utils

import android.graphics.Typeface

/**
 * Gives one typeface from a fixed asset path through TypefaceCache, loaded on every access.
 */
class ZhiyaFont private constructor() {
    companion object {
        @JvmStatic
        val typeface: Typeface
            get() = TypefaceCache.loadTypeface(FONT_PATH)

        private const val FONT_PATH = "iconfont/zhiya_text.ttf"
    }
}
