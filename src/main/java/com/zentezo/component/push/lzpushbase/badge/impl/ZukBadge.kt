/*
 * Sets the launcher icon badge count on devices whose manufacturer or brand contains "zuk",
 * through a content provider method call that carries the count and an empty shortcut id list.
 * Unlike the ZTE variant there is no SDK level check. Success depends on the provider returning a
 * Bundle.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.Locale

class ZukBadge : IBadge {
    override fun isSupport(context: Context?): Boolean {
        BlockTracer2.enter(26518)
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand = SystemUtil.getBrand().lowercase(Locale.getDefault())
        if (manufacturer.contains("zuk") || brand.contains("zuk")) {
            BlockTracer2.exit(26518)
            return true
        }
        BlockTracer2.exit(26518)
        return false
    }

    override fun setBadgeNum(context: Context?, notify: Notification?, badgeNum: Int): Boolean {
        BlockTracer2.enter(26519)
        try {
            if (context == null) {
                BlockTracer2.exit(26519)
                return false
            }
            LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")
            val extra = Bundle()
            val shortcutBadges = ArrayList<String>()
            // The list stays empty, so the Bundle holds the count plus an empty list under the
            // shortcut id key.
            extra.putStringArrayList("app_shortcut_custom_id", shortcutBadges)
            extra.putInt("app_badge_count", badgeNum)
            val resolver = context.contentResolver
            val versions = resolver.call(
                Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra
            )
            // A null result from the provider counts as failure and falls through to return false.
            // Any exception also ends in false and is logged as a warning rather than an error.
            if (versions != null) {
                BlockTracer2.exit(26519)
                return true
            }
        } catch (exception: Exception) {
            LzPushLog.warnThrowableTagged(TAG, exception)
        }
        BlockTracer2.exit(26519)
        return false
    }

    companion object {
        const val TAG = "ZukBadge"
    }
}
