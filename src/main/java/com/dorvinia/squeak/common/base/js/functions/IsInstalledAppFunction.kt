/*
 * Reports to the page whether an app with the given package name is installed, setting isInstalled
 * to 1 or 0. A missing or empty packageName, or a package the package manager cannot find, yields
 * 0.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import org.json.JSONObject

/**
 * 检查APP是否安装
 *
 */
class IsInstalledAppFunction : JSFunction() {


    override fun handle(activity: Activity, view: LWebView, paramsObject: JSONObject) {
        var isInstalled = "0"
        if (paramsObject.has("packageName")) {
            val packageName = paramsObject.optString("packageName", "")
            if (!TextUtils.isEmpty(packageName)) {
                val context = ApplicationContext.getContext()
                val isPackageInstalled = isPackageInstalled(context, packageName)
                if (isPackageInstalled) {
                    isInstalled = "1"
                }
            }
        }
        // The flag is spliced in unquoted, so the page receives a number, e.g. {"isInstalled":1}.
        sendResult("{\"isInstalled\":" + isInstalled + "}")
    }


    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        if (packageName.isEmpty()) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

}
