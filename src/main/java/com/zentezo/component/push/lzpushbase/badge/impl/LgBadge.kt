package com.zentezo.component.push.lzpushbase.badge.impl

import android.content.Context

/**
 * Badge for devices whose manufacturer or brand contains "lge"; the count goes out as the
 * launcher broadcast of [DefaultBadge].
 */
class LgBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean = isDevice("lge")

    override fun tag(): String = "LgBadge"
}
