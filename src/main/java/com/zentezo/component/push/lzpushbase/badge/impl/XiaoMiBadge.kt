/*
 * Sets the launcher badge on devices whose manufacturer or brand contains "xiaomi", and picks the
 * method by MIUI version. setBadgeNum reads the MIUI version name through the getprop command.
 * Versions up to 6, and any version that cannot be parsed, use a broadcast. Newer versions set the
 * count by reflection on an extra object held by the notification. Any exception from either path
 * is logged and reported as false.
 */
package com.zentezo.component.push.lzpushbase.badge.impl

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushbase.util.SystemUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.util.Locale

class XiaoMiBadge : IBadge {
    companion object {
        const val TAG = "XiaoMiBadge"
    }

    private fun sendBadge(context: Context?, badgeNum: Int): Boolean {
        if (context != null) {
            val action = "android.intent.action.APPLICATION_MESSAGE_UPDATE"
            //设置角标
            val intent = Intent(action)
            // Package and launcher activity are joined as "package/activity" into one extra, which
            // is keyed by the action string itself.
            intent.putExtra("android.intent.action.APPLICATION_MESSAGE_UPDATE",
                context.packageName + "/" + SystemUtil.getLauncherActivityName(context))
            intent.putExtra("android.intent.extra.update_application_message_text", badgeNum)
            context.sendBroadcast(intent)
            return true
        }

        return false
    }

    /**
     * Reflection exceptions are not caught here and propagate to setBadgeNum's catch. If the field
     * holds null, the safe calls skip the invoke and the method still returns true.
     */
    private fun setMiuiBadge(notification: Notification?, badgeNum: Int): Boolean {
        if (notification == null) {
            LzPushLog.errorFormatted(TAG, "setBadgeNum error: notification cannot be NULL")
            return false
        }
        LzPushLog.debugFormatted(TAG, "setBadgeNum badgeNum =$badgeNum")
        // Reads the field "extraNotification" declared on the notification's runtime class, then
        // looks up setMessageCount(int) on the class of that value.
        val extraNotification: Any? = notification.javaClass.getDeclaredField("extraNotification")[notification]
        val method: Method? =
            extraNotification?.javaClass?.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
        method?.invoke(extraNotification, badgeNum)
        return true
    }

    private fun getMiuiVersion(): Int {
        val version = "ro.miui.ui.version.name"
        val line: String? = getSystemProperty(version)
        // Takes everything after the first "V" as an integer, so "V12" gives 12. "V12.5" fails
        // toInt and yields -1, as does a value with no "V" or one that ends in "V".
        if (line != null && line.contains("V")) {
            val start = line.indexOf("V") + 1
            if (start < line.length) {
                val version1 = line.substring(start)
                try {
                    return version1.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return -1
                }
            }
        }
        return -1
    }


    /**
     * Runs getprop as a child process and returns the first line of its output, or null on
     * IOException. readLine also returns null when the process prints nothing.
     */
    private fun getSystemProperty(propName: String?): String? {
        val line: String? = null
        var input: BufferedReader? = null
        var readLine: String? = line
        try {
            val process = Runtime.getRuntime().exec("getprop $propName")
            input =
                BufferedReader(InputStreamReader(process.inputStream), 1024)
            readLine = input.readLine()
            input.close()
            return readLine
        } catch (ex: IOException) {
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun isLegacyMiui(): Boolean {
        // The failure value -1 falls inside this range, so an unknown version is treated as
        // legacy.
        return getMiuiVersion() <= 6
    }

    override fun isSupport(context: Context?): Boolean {
        val manufacturer = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        val brand = SystemUtil.getBrand().lowercase(Locale.getDefault())
        return if (manufacturer.contains("xiaomi") || brand.contains("xiaomi")) {
            true
        } else false
    }

    override fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        try {
            // Catches the reflection and process exceptions that the helper methods let through.
            return if (!isLegacyMiui()) setMiuiBadge(notification, badgeNum) else sendBadge(context, badgeNum)
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            return false
        }
    }
}
