/*
 * Static helpers that read facts about the running app, process and device: package data from
 * PackageManager, Build fields, the current process name from /proc, whether a package leads a
 * task, and whether notifications are allowed. The methods share no state and can be called in any
 * order. Each catches its own exceptions and returns null, 0 or false instead of throwing. The
 * ones marked @Synchronized lock on this object, so they serialize only against each other.
 */
package com.zentezo.component.push.lzpushbase.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date

object SystemUtil {

    const val TAG = "SystemUtil"

    /**
     * 包名
     */
    @JvmStatic
    @Synchronized
    fun getAppPackageName(context: Context?): String? {
        // Stays null when the context is null or the lookup throws.
        var appPackageName: String? = null
        try {
            context?.let {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appPackageName = packageInfo.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return appPackageName
    }

    /**
     * 程序名字
     */
    @JvmStatic
    fun getAppLabel(context: Context?): String? {
        var resultText: String? = null
        try {
            context?.let {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // labelRes is a resource ID. When the label is not a resource it is 0, getString
                // throws, and the result stays null.
                resultText = context.resources.getString(packageInfo.applicationInfo.labelRes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultText
    }

    /**
     * 程序icon
     */
    @JvmStatic
    fun getAppIcon(context: Context): Int {
        return try {
            // Returns the manifest icon resource ID, or 0 whenever the lookup throws.
            context.packageManager.getApplicationInfo(getAppPackageName(context), 0).icon
        } catch (e: Exception) {
            LzPushLog.errorThrowableTagged(TAG, e)
            0
        }
    }

    /**
     * 获取Defaults activity
     */
    @JvmStatic
    fun getLauncherActivityName(context: Context?): String? {
        var launcherActivityName: String? = null
        val packageManager = context?.packageManager
        try {
            //取得应用程序信息
            val resolveIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val resolveInfoList = packageManager?.queryIntentActivities(resolveIntent, 0)
            resolveInfoList?.iterator()?.run {
                while (hasNext()) {
                    val resolveInfo = next()
                    val packageName = resolveInfo.activityInfo.applicationInfo.packageName
                    // The comparison ignores case, and the first match wins. return@run only
                    // leaves the loop block, so the method still returns the found name below.
                    if (packageName.equals(context?.packageName, ignoreCase = true)) {
                        launcherActivityName = resolveInfo.activityInfo.name
                        return@run
                    }
                }
            }
        } catch (e: Exception) {
            // A failure returns null, the same result as finding no match.
            return null
        }
        return launcherActivityName
    }

    //---------------------------- public methods ----------------------------

    /**
     * 产品名
     */
    @JvmStatic
    fun getProduct(): String {
        return Build.PRODUCT
    }

    /**
     * 硬件厂商
     */
    @JvmStatic
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 硬件主板
     */
    @JvmStatic
    fun getBoard(): String {
        return Build.BOARD
    }

    /**
     * 厂商名
     */
    @JvmStatic
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 手机型号
     */
    @JvmStatic
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * Android版本号
     */
    @JvmStatic
    fun getReleaseVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 应用版本号
     */
    @JvmStatic
    @Synchronized
    fun getVersionCode(context: Context?): Int {
        try {
            val packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)
            packageInfo?.let {
                // Returns 0 when the context is null, no info is found, or the lookup throws.
                return packageInfo.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 应用版本名字
     */
    @JvmStatic
    @Synchronized
    fun getVersionName(context: Context): String? {
        var resultText: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Can be null when the manifest declares no version name.
            resultText = packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultText
    }

    /**
     * 当前进程名，读取自 /proc/<pid>/cmdline，去掉首尾的空白及控制字符
     */
    @JvmStatic
    fun getProcessName(): String? {
        try {
            val pid = Process.myPid()
            val reader = BufferedReader(FileReader(File("/proc/$pid/cmdline")))
            val line = reader.readLine().trim { it <= ' ' }
            reader.close()
            return line
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun getTimeString(): String {
        val format = SimpleDateFormat("MM-dd hh:mm:ss")
        return format.format(Date())
    }

    /**
     * 判断指定包名的应用是否位于任务栈顶部
     */
    @JvmStatic
    fun isPackageOnTop(context: Context, packageName: String?): Boolean {
        try {
            // A null or blank name returns false before any system call is made.
            if (packageName.isNullOrBlank()) {
                return false
            }
            val am = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Asks for at most 100 tasks; an empty or null list means false.
            val runningTasks = am.getRunningTasks(100)
            if (runningTasks.isNullOrEmpty()) {
                return false
            }
            for (task in runningTasks) {
                // Both the top and the base activity must belong to the package. A task rooted in
                // another app with this package's activity on top does not count.
                if (task.topActivity.packageName == packageName &&
                    task.baseActivity.packageName == packageName
                ) {
                    return true
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断通知是否开启
     */
    @JvmStatic
    fun areNotificationsEnabled(context: Context?): Boolean {
        // A null context gives false; otherwise the result is the app-level notification setting
        // reported by NotificationManagerCompat.
        return context?.let {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.areNotificationsEnabled()
        } ?: run {
            false
        }
    }

}
