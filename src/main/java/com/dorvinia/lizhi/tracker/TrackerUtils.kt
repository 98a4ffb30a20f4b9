/*
 * Helpers that derive app and device context for tracking: the current screen name, the installed
 * version code and a GMT offset label. The version lookups log failures and return a zero default
 * instead of throwing.
 */
package com.dorvinia.lizhi.tracker

import android.app.Activity
import android.content.Context
import android.os.Build

import com.dorvinia.lizhi.tracker.sensors.ActivityLifecycleHandler
import com.dorvinia.lizhifm.lzlogan.Logz

import java.util.Locale
import java.util.TimeZone

/**
 * Tracker 工具类
 */
object TrackerUtils {

    /**
     * 获取 activity name
     */
    fun getActivityName(context: Context?): String {
        var activityTitle = ""
        // An Activity context gives its class name relative to the package; any other context,
        // null included, uses ActivityLifecycleHandler's current name.
        activityTitle = if (context is Activity) {
            context.localClassName
        } else {
            ActivityLifecycleHandler.currentActivityName
        }
        return activityTitle
    }

    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = packageInfo.versionCode
        } catch (e: Exception) {
            Logz.d(e)
        }
        return versionCode
    }

    fun getVersionCodeText(context: Context): String {
        var versionCode = "0"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // API 28 and later read longVersionCode, which adds the major-version bits; older
            // devices use the int field.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
        } catch (e: Exception) {
            Logz.e(e)
        }
        return versionCode
    }

    fun getGmtOffset(): String? {
        val timeZone = TimeZone.getDefault()
        // rawOffset ignores daylight saving, and minutes are truncated: UTC+8 gives 28800000 ms,
        // which prints "GMT+8"; a zero offset gets '-'.
        val gmtOffset = timeZone.rawOffset
        val flag: Char
        flag = if (gmtOffset > 0) '+' else '-'
        // the sign is carried by flag, so only the magnitude of the hours is printed
        return String.format(Locale.ENGLISH, "GMT%c%d", flag, Math.abs(gmtOffset / (60 * 60 * 1000)))
    }
}
