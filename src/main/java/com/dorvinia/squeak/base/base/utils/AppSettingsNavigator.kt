/*
 * Opens the system's app-details settings page for this app and shows a prompt dialog whose
 * confirm button goes there. It also offers a permission check and a factory for
 * PermissionRequestBuilder. openAppSettings first calls canResolveIntent, so nothing is started
 * when no activity can handle the settings intent.
 */
package com.dorvinia.squeak.base.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.permission.LzPermission
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2

/**
 * 应用权限设置页跳转与权限弹窗
 */
object AppSettingsNavigator {

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY; openAppSettings
     * returns quietly when this is false.
     */
    private fun canResolveIntent(context: Context, intent: Intent): Boolean {
        val applicationContext = context.applicationContext
        return applicationContext.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    private fun openAppSettings(context: Context) {
        val applicationContext = context.applicationContext
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI with this app's package name selects its own details page.
        intent.data = Uri.parse("package:${applicationContext.packageName}")
        if (!canResolveIntent(context = context, intent = intent)) {
            return
        }
        // The intent starts from the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return LzPermission.hasPermissions(context, permissions)
    }

    fun showPermissionDialog(
        activity: Activity,
        errorMsg: String,
        action: Action<Any>? = null,
        action2: Action<Any>? = null
    ) {
        // Confirm opens settings and then runs action, while cancel runs action2; both actions
        // receive null.
        CommonDialog2.Builder(activity)
            .setTitleRes(R.string.picture_prompt)
            .setMessage(errorMsg, false)
            .setStyle2(1)
            .setConfirmButton(
                activity.getString(R.string.picture_go_setting),
                Runnable {
                    openAppSettings(context = activity)
                    action?.onAction(null)
                }
            )
            .setCancelButton(activity.getString(R.string.dialog_cancel), Runnable { action2?.onAction(null) })
            .create().show()
    }

    fun createRequest(context: Activity): PermissionRequestBuilder = PermissionRequestBuilder(context)
}
