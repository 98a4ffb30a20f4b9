/*
 * Opens the vendor permission screen where the overlay permission can be enabled, picking the
 * screen from the system UI version property. requestOverlayPermission reads that property through
 * a getprop shell command and maps V5 to the standard app details page, V6 and V7 to one
 * security-center activity, and V8 and V9 to another with a package-level fallback; any other or
 * unreadable value opens nothing. Each launch is preceded by a resolve check, so an absent
 * activity is skipped rather than started.
 */
package com.dorvinia.squeak.zy_floatwindow.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 小米手机权限管理的Helper类
 */
internal object MiuiPermissionHelper {

    private const val MIUI_V5 = "V5"
    private const val MIUI_V6 = "V6"
    private const val MIUI_V7 = "V7"
    private const val MIUI_V8 = "V8"
    private const val MIUI_V9 = "V9"

    private const val MIUI_VERSION_PROP = "ro.miui.ui.version.name"

    /**
     * Runs getprop on every read and returns the first output line, or null when starting the
     * command or reading throws IOException; a value outside V5 to V9 matches no branch in
     * requestOverlayPermission.
     */
    private val miuiVersion:String?
        get() {
            var line: String? = null
            var input: BufferedReader? = null
            try {
                val p = Runtime.getRuntime().exec("getprop $MIUI_VERSION_PROP")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
                input.close()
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
            return line
        }

    private fun canResolveIntent(intent: Intent?,context: Context):Boolean{
        // Launching only intents that resolve keeps startActivity from throwing when the target is
        // absent; MATCH_DEFAULT_ONLY counts only activities that accept default-category launches.
        return intent != null && context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
    }

    private fun openAppDetailsSettings(context: Context) {
        val packageName = context.packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (canResolveIntent(intent,context)) {
            context.startActivity(intent)
        }
    }

    private fun openMiuiAppPermissionEditor(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        intent.putExtra("extra_pkgname", context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (canResolveIntent(intent, context)) {
            context.startActivity(intent)
        }
    }

    private fun openMiuiPermissionEditor(context: Context) {
        var intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
        intent.putExtra("extra_pkgname", context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (canResolveIntent(intent, context)) {
            context.startActivity(intent)
        } else {
            // When the named editor class is absent, falls back to any activity in the
            // security-center package that handles the same action.
            intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setPackage("com.miui.securitycenter")
            intent.putExtra("extra_pkgname", context.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (canResolveIntent(intent, context)) {
                context.startActivity(intent)
            }
        }
    }

    fun isMiui(): Boolean {
        return Build.MANUFACTURER == "Xiaomi"
    }


     fun requestOverlayPermission(context: Context) {
        when (miuiVersion) {
            MIUI_V5 -> openAppDetailsSettings(context)
            MIUI_V6, MIUI_V7 -> openMiuiAppPermissionEditor(context)
            MIUI_V8, MIUI_V9 -> openMiuiPermissionEditor(context)
        }
    }


}
