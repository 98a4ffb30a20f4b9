package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil

/**
 * The badge of launchers without a vendor way: the count goes out as the common launcher
 * broadcast (BADGE_COUNT_UPDATE with the package and launcher activity). BadgeImpl falls back to it
 * when no vendor badge supports the device; the vendor badges below that use the same broadcast
 * only differ in the devices they answer for.
 */
open class DefaultBadge : IBadge {

    override fun isSupport(context: Context?): Boolean = true

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        if (context == null) {
            return false
        }
        return try {
            LzPushLog.debugFormatted(tag(), "setBadgeNum badgeNum=$badgeNum")
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", badgeNum)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", SystemUtil.getLauncherActivityName(context))
            context.sendBroadcast(intent)
            true
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(tag(), e)
            false
        }
    }

    protected open fun tag(): String = "DefaultBadge"

    /** the manufacturer or brand names [name] */
    protected fun isDevice(name: String): Boolean {
        val manufacturer = SystemUtil.getManufacturer().lowercase()
        val brand = SystemUtil.getBrand().lowercase()
        return manufacturer.contains(name) || brand.contains(name)
    }
}
