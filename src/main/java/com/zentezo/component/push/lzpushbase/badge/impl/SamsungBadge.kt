/*
 * Updates the launcher badge on devices whose manufacturer or brand contains "samsu". It does this
 * by broadcasting a badge-count intent that names the app's package and launcher activity.
 * setBadgeNum logs a warning on API O_MR1 or later when no notification is given, but still sends
 * the broadcast through sendBadge.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import java.util.Locale

class SamsungBadge : IBadge {
    companion object {
        const val TAG = "SamsungBadge"
    }

    @SuppressLint("WrongConstant")
    fun sendBadge(context: Context?, badgeNum: Int): Boolean {
        try {
            if (context == null) return false
            LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")
            // The launcher activity name goes into the extras next to the package name, so a
            // receiver can tell which icon to badge.
            val launchClassName = SystemUtil.getLauncherActivityName(context)
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", badgeNum)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launchClassName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000) //兼容8.0后台运行广播受限
            }
            // A true result means only that the broadcast was handed to the system; nothing checks
            // whether any receiver handled it.
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            LzPushLog.warnThrowableTagged(TAG, e)
            return false
        }
        return true
    }

    override fun isSupport(context: Context?): Boolean {
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand = SystemUtil.getBrand().lowercase(Locale.getDefault())
        // The match is a lowercased substring test, so "Samsung" and "SAMSUNG" both qualify.
        return if (manufacturer.contains("samsu") || brand.contains("samsu")) {
            true
        } else false
    }

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        // The notification is never used to set the count. A null one only triggers this warning,
        // and the call carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && notification == null) {
            LzPushLog.warnFormatted(TAG, "setBadgeNum warn system version >= 9.0 must set notification")
        }
        return sendBadge(context, badgeNum)
    }
}
