package com.zentezo.component.push.lzpushbase.badge.impl

import android.content.Context

/**
 * Badge for devices whose manufacturer or brand contains "nubia"; the count goes out as the
 * launcher broadcast of [DefaultBadge].
 */
class NubiaBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean = isDevice("nubia")

    override fun tag(): String = "NubiaBadge"
}
