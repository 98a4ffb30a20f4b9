package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil

/**
 * Badge for Huawei and Honor devices: the count goes to the Huawei launcher's badge provider
 * ("change_badge" with the package, launcher activity and number).
 */
class HuaweiBadge : DefaultBadge() {
    override fun isSupport(context: Context?): Boolean = isDevice("huawei") || isDevice("honor")

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        if (context == null) {
            return false
        }
        return try {
            LzPushLog.debugFormatted(tag(), "setBadgeNum badgeNum=$badgeNum")
            val extra = Bundle()
            extra.putString("package", context.packageName)
            extra.putString("class", SystemUtil.getLauncherActivityName(context))
            extra.putInt("badgenumber", badgeNum)
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                extra
            )
            true
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(tag(), e)
            false
        }
    }

    override fun tag(): String = "HuaweiBadge"
}
