package com.zentezo.component.push.lzpushbase.badge.impl

import android.content.Context

/**
 * Badge for devices whose manufacturer or brand contains "htc"; the count goes out as the
 * launcher broadcast of [DefaultBadge].
 */
class HtcBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean = isDevice("htc")

    override fun tag(): String = "HtcBadge"
}
