/*
 * Sets the launcher badge on devices whose manufacturer or brand contains "vivo". It broadcasts
 * the count together with the app's package and launcher activity names. setBadgeNum ignores the
 * notification and delegates to the private sendBadge. sendBadge returns false for a null context
 * or for any exception while building or sending the intent, and true otherwise.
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

class VivoBadge : IBadge {

    companion object {
        private const val TAG = "VivoBadge"
    }

    @SuppressLint("WrongConstant")
    private fun sendBadge(context: Context?, badgeNum: Int): Boolean {
        try {
            if (context == null) {
                LzPushLog.errorFormatted(TAG, "setBadgeNum error: context is NULL")
                return false
            }
            LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")

            // The package name and the launcher activity class name together identify which icon
            // the receiver should badge.
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)// 包名
            intent.putExtra("className", SystemUtil.getLauncherActivityName(context))
            intent.putExtra("notificationNum", badgeNum)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000) //兼容8.0后台运行广播受限
            }
            // Returning true afterwards means the broadcast was sent, not that a launcher acted on
            // it.
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            LzPushLog.warnThrowableTagged(TAG, e)
            return false
        }

        return true
    }

    override fun isSupport(context: Context?): Boolean {
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand: String = SystemUtil.getBrand().lowercase(Locale.getDefault())

        // The match is a lowercased substring test, so "VIVO" and longer names containing "vivo"
        // are accepted.
        return if (manufacturer.contains("vivo") || brand.contains("vivo")) {
            true
        } else false
    }

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        return sendBadge(context, badgeNum)
    }

}
