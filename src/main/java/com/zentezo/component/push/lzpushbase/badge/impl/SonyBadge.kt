/*
 * Sets the launcher badge on devices whose manufacturer or brand contains "sony". setBadgeNum
 * first queues an asynchronous insert of the count, package name and launcher activity into a
 * launcher content provider through InsertHandler. It falls back to an older broadcast with the
 * same data only if building or starting that insert throws. The notification argument is unused,
 * and a null context returns false without trying either path.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import java.util.Locale

class SonyBadge : IBadge {
    companion object {
        const val TAG = "SonyBadge"
    }

    /**
     * Extends AsyncQueryHandler without overriding any callback, so the insert runs off the
     * calling thread and its result is never observed.
     */
    class InsertHandler(resolver: ContentResolver?) : AsyncQueryHandler(resolver)

    override fun isSupport(context: Context?): Boolean {
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand = SystemUtil.getBrand().lowercase(Locale.getDefault())

        return if (manufacturer.contains("sony") || brand.contains("sony")) {
            true
        } else false
    }

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        if (context != null)
            try {
                LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum=$badgeNum")
                val values = ContentValues()
                values.put("badge_count", badgeNum)
                values.put("package_name", context.packageName)
                values.put("activity_name", SystemUtil.getLauncherActivityName(context))
                val handler = InsertHandler(context.contentResolver)
                // Token 0 and a null cookie are passed because no completion callback reads them.
                // Success here means the insert was queued, not that it finished, so a later
                // failure of the insert never reaches the catch below.
                handler.startInsert(
                    0,
                    null,
                    Uri.parse("content://com.sonymobile.home.resourceprovider/badge"),
                    values
                )
                return true
            } catch (e: Exception) {
                // The broadcast expresses the count twice: as a flag that shows the badge only
                // when badgeNum > 0, and as a string. For example, 5 gives true and "5", while 0
                // gives false and "0".
                val localIntent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                localIntent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                    badgeNum > 0
                )
                localIntent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                    SystemUtil.getLauncherActivityName(context)
                )
                localIntent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.MESSAGE",
                    badgeNum.toString()
                )
                localIntent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                    context.packageName
                )
                context.sendBroadcast(localIntent)

                return true
            }

        // Reached only when context is null, because both branches above return true.
        return false
    }

}
