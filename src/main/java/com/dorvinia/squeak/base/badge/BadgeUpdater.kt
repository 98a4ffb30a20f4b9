/*
 * Sets the app-icon badge count by picking one route from the device manufacturer. Xiaomi gets the
 * count written into the given notification by reflection, Samsung and vivo get a broadcast, OPPO
 * gets a broadcast or a content-provider call, and Huawei gets a content-provider call. Any other
 * maker falls back to ShortcutHelper. Several routes share getLauncherActivityName to name the
 * app's launcher activity, and the OPPO route asks hasBroadcastReceiver before broadcasting. Each
 * route catches its own exceptions, so a failed update is only printed or logged and the caller
 * carries on.
 */
package com.dorvinia.squeak.base.badge

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.views.activities.EntryPointActivity

object BadgeUpdater {

    /**
     * 更新桌面图标
     */
    fun updateBadge(notification: Notification?, context: Context, keepOpen: Boolean, count: Int, replace: Boolean = false) {
        Logz.i("manufacturer= %s, num= %s", Build.MANUFACTURER, count)

        // Matching ignores case, and the first branch that matches wins. For example, MANUFACTURER
        // "HUAWEI" reaches updateHuaweiBadge, while an unlisted maker goes to createShortcut with
        // EntryPointActivity. The notification is used only by the Xiaomi branch.
        when {
            Build.MANUFACTURER.equals("Xiaomi", true) -> updateXiaomiBadge(notification, count)
            Build.MANUFACTURER.equals("samsung", true) -> updateSamsungBadge(context, count)
            Build.MANUFACTURER.equals("oppo", true) -> updateOppoBadge(context, count)
            Build.MANUFACTURER.equals("vivo", true) -> updateVivoBadge(context, count)
            Build.MANUFACTURER.equals("huawei", true) -> updateHuaweiBadge(context, count)
            else -> createShortcut(context, EntryPointActivity::class.java, keepOpen, count, replace)
        }
    }

    /**
     * 查询是否有能接收该广播的receiver，以判断是否支持badge
     */
    private fun hasBroadcastReceiver(context: Context, intent: Intent): Boolean {
        // With flags 0 this lists the receivers whose filters match the intent. A null or empty
        // list gives false, and the caller then takes another route instead of broadcasting.
        val list: List<ResolveInfo>? = context.packageManager.queryBroadcastReceivers(intent, 0)
        return list != null && list.size > 0
    }

    /**
     * 获取启动器activity名称
     */
    private fun getLauncherActivityName(context: Context): String? {
        val pm: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        var ret: String? = null
        return try {
            // Querying MAIN plus LAUNCHER lists the home-screen entry points of installed apps.
            // The loop keeps the first one whose package equals this app's package, ignoring case,
            // and stops there.
            val apps: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
            for (app in apps) {
                val packageName = app.activityInfo.applicationInfo.packageName
                if (packageName.equals(context.packageName, true)) {
                    val className = app.activityInfo.name
                    ret = className
                    break
                }
            }
            ret
        } catch (e: java.lang.Exception) {
            // A failed query returns null, the same result as finding no match, so callers go on
            // with a null class name rather than failing.
            null
        }
    }


    /**
     * 华为角标更新
     */
    private fun updateHuaweiBadge(context: Context, count: Int) {
        Logz.i("huaWeiShortCut, num = %s  context.packageName=" + context.packageName, count)
        try {
            // className may be null here and is put into the bundle as it is.
            val className = getLauncherActivityName(context)
            val extras = Bundle()
            extras.putString("package", context.packageName)
            extras.putString("class", className)
            extras.putInt("badgenumber", count)
            // Unlike the OPPO route, there is no receiver check. If the launcher provider is
            // absent or rejects the call, the exception is caught below and only reported.
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras)
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.e(e)
        }
    }

    /**
     * 创建快捷方式
     */
    private fun createShortcut(context: Context, className: Class<*>, keepOpen: Boolean, count: Int, replace: Boolean) {
        Logz.i("installShortCut....")
        try {
            // Only the context and the fully qualified activity class name reach ShortcutHelper.
            // Exceptions here are printed but not passed to Logz.
            ShortcutHelper.createShortcut(context, className.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateOppoBadge(context: Context, count: Int) {
        Logz.i("oppoShortCut, num = %s", count)
        var number = count
        // A count of 0 is sent as -1, so clearing the badge puts -1 into both number extras. Other
        // counts, negative ones included, pass through unchanged: 5 stays 5.
        if (number == 0) {
            number = -1
        }

        try {
            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", number)
            intent.putExtra("upgradeNumber", number)
            // The broadcast is sent only when some receiver matches it. Otherwise the same number
            // goes to the com.android.badge provider's setAppBadgeCount method.
            if (hasBroadcastReceiver(context, intent)) {
                context.sendBroadcast(intent)
            } else {
                try {
                    val extras = Bundle()
                    extras.putInt("app_badge_count", number)
                    context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras)
                } catch (e: Throwable) {
                    // Any Throwable from the provider call stops here, so it never reaches the
                    // outer catch.
                    Logz.e("OPPO Badge error", "unable to resolve intent: " + intent.toString())
                }
            }
        } catch (e: Exception) {
            Logz.e(e)
        }
    }

    private fun updateSamsungBadge(context: Context, count: Int) {
        Logz.i("samsungShortCut, num = %s", count)
        var number = count

        // Clamps to the range 0..99 before sending: -3 becomes 0, 150 becomes 99, and 42 stays 42.
        if (number < 1) {
            number = 0
        } else if (number > 99) {
            number = 99
        }

        try {
            val mLauncherClassName = getLauncherActivityName(context)
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", number)
            intent.putExtra("badge_count_package_name", context.packageName)
            // This can be null when no launcher activity of this package was found.
            intent.putExtra("badge_count_class_name", mLauncherClassName)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updateVivoBadge(context: Context, count: Int) {
        Logz.i("vivoShortCut, num = %s", count)
        try {
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", getLauncherActivityName(context))
            // Unlike the Samsung route, the count is sent without clamping, so 150 stays 150.
            intent.putExtra("notificationNum", count)

            context.sendBroadcast(intent)
        } catch (e: Exception) {
            Logz.e(e)
        }

    }

    private fun updateXiaomiBadge(notification: Notification?, count: Int) {
        Logz.i("xiaoMiShortCut, num = %d", count)

        // Without a notification there is nothing to carry the count, so the call returns after
        // logging.
        notification ?: return
        try {
            // getDeclaredField only sees fields declared by the notification's runtime class, not
            // inherited ones. A missing field, a missing method or a failed invoke throws and is
            // caught below.
            val field = notification.javaClass.getDeclaredField("extraNotification")

            val extraNotification = field.get(notification)
            // The method is looked up with a primitive int parameter, matching the Int handed to
            // invoke.
            val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType!!)
            method.invoke(extraNotification, count)
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.e(e)
        }

    }
}
