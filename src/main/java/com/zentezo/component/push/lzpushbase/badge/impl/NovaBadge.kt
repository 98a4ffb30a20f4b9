package com.zentezo.component.push.lzpushbase.badge.impl

import android.content.Context

/**
 * Badge for the Nova launcher (answers when that launcher is installed); the count goes out as the
 * launcher broadcast of [DefaultBadge].
 */
class NovaBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo("com.teslacoilsw.launcher", 0) != null
        } catch (e: Exception) {
            false
        }
    }

    override fun tag(): String = "NovaBadge"
}
