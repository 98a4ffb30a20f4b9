/*
 * Checks and requests permission to draw over other apps. On API 23 and above it uses the platform
 * settings check and opens the overlay-permission settings page for this package; below that it
 * reads AppOpsManager.checkOp by reflection and, when isMiui matches, hands the request to
 * MiuiPermissionHelper, while other older devices get no request.
 */
package com.dorvinia.squeak.zy_floatwindow.permission

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings

/**
 * 涉及系统权限的查询、请求
 */

object OverlayPermission {


    /**
     * 判断悬浮窗权限是否打开
     */
    fun isOverlayPermissionGranted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return Settings.canDrawOverlays(context)
        else {
            return checkOverlayAppOp(context)
        }
    }

    /**
     * 检查悬浮窗权限, 兼容Android 6.0以下系统
     */
    private fun checkOverlayAppOp(context: Context): Boolean {

        // Stays false if the reflective lookup or call throws, so an unknown state reads as not
        // granted.
        var result = false

        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )

            val itemsValue = (method.invoke(
                manager,
                24,
                Binder.getCallingUid(),
                context.applicationContext.packageName
            ) as Int)

            result = itemsValue == AppOpsManager.MODE_ALLOWED

        } catch (e: Exception) {

        }

        return result
    }

    fun requestOverlayPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The page opens only when some activity handles the action; the package URI added
            // next targets that page at this app.
            if (intent.resolveActivity(context.packageManager) != null) {
                intent.data = Uri.parse("package:" + context.packageName);
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else if (MiuiPermissionHelper.isMiui()) {
            MiuiPermissionHelper.requestOverlayPermission(context)
        }
    }

}
