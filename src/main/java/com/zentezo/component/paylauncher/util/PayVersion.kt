package com.zentezo.component.paylauncher.util

import android.content.Context

object PayVersion {

    private const val TAG = "PayVersionUtil"

    /**
     * Nothing here sets this; it stays 0 until assigned elsewhere.
     */
    var versionCode = 0

    /**
     * Reads the app's version code; returns 0 on failure. Does not update [versionCode].
     */
    fun fetchVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            // Any failure is logged and reported as 0, so 0 cannot be told apart from an unknown
            // version.
            PayLauncherLogger.error(TAG, "fail to get version code", e)
            0
        }
    }
}
