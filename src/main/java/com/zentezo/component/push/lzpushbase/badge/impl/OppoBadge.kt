/*
 * Sets the app's launcher badge count on devices whose manufacturer or brand contains "oppo".
 * setBadgeNum ignores the notification and passes the count to sendBadge. sendBadge first tries a
 * broadcast that carries the package name and count. It falls back to a content provider call only
 * when the package manager reports no receiver for that broadcast. isSupport is separate from the
 * sending path and reads only the device identity from SystemUtil.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import java.util.Locale

class OppoBadge : IBadge {

    companion object {
        const val TAG = "OppoBadge"
    }

    /**
     * Returns false only for a null context or a thrown exception. Otherwise it returns true,
     * including when the provider call yields null, because the fallback's null check can only
     * return true early.
     */
    fun sendBadge(context: Context?, badgeNum: Int): Boolean {
        try {
            if (context == null) {
                LzPushLog.errorFormatted(TAG, "setBadgeNum error: context is NULL")
                return false
            }
            LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")
            val action = "com.oppo.unsettledevent"
            val intent = Intent(action)
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", badgeNum)
            intent.putExtra("upgradeNumber", badgeNum)
            val pm: PackageManager = context.packageManager
            // With flags 0 the query adds no extra filtering. An empty list means no installed
            // component declared a receiver for this action, so a broadcast would reach nobody.
            val receivers = pm.queryBroadcastReceivers(intent, 0)
            if (receivers.isNotEmpty()) {
                context.sendBroadcast(intent)
            } else {
                // In the fallback path the count travels in a Bundle under "app_badge_count" to
                // the provider method "setAppBadgeCount", with a null String argument.
                val bundle = Bundle()
                bundle.putInt("app_badge_count", badgeNum)
                val mContentResolver: ContentResolver = context.contentResolver
                val isSuccess =
                    mContentResolver.call(
                        Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount",
                        null,
                        bundle
                    )
                if (isSuccess != null) return true
            }
        } catch (e: Exception) {
            LzPushLog.warnThrowableTagged(TAG, e)
            return false
        }

        return true
    }

    override fun isSupport(context: Context?): Boolean {
        // Lowercasing both values makes the check case-insensitive, so "OPPO" and "Oppo" match.
        // The substring test also accepts longer names that contain "oppo".
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand: String = SystemUtil.getBrand().lowercase(Locale.getDefault())

        return if (manufacturer.contains("oppo") || brand.contains("oppo")) {
            true
        } else false
    }

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {

        return sendBadge(context, badgeNum)
    }

}
