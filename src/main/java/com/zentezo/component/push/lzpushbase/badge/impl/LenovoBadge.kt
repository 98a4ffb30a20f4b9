package com.zentezo.component.push.lzpushbase.badge.impl

import android.content.Context

/**
 * Badge for devices whose manufacturer or brand contains "lenovo"; the count goes out as the
 * launcher broadcast of [DefaultBadge].
 */
class LenovoBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean = isDevice("lenovo")

    override fun tag(): String = "LenovoBadge"
}
