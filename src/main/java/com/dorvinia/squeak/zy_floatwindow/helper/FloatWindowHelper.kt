/*
 * Starts the float window service, first checking overlay permission. When permission is missing,
 * the helper registers itself for activity lifecycle callbacks and requests the permission. The
 * next activity that resumes then starts the service if permission is now granted, or shows a
 * toast if not. Each start goes through startService, which skips the launch while
 * FloatWindowState reports a window shown. Room info updates go to whatever window
 * FloatWindowState currently holds.
 */
package com.dorvinia.squeak.zy_floatwindow.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.zy_floatwindow.R
import com.dorvinia.squeak.zy_floatwindow.permission.OverlayPermission
import com.dorvinia.squeak.zy_floatwindow.controller.FloatWindowState
import com.dorvinia.squeak.zy_floatwindow.services.ZYFloatWindowService
import java.lang.reflect.Proxy

// All lifecycle callbacks except onActivityResumed go to a no-op proxy.
object FloatWindowHelper : Application.ActivityLifecycleCallbacks by (Proxy.newProxyInstance(
    Application.ActivityLifecycleCallbacks::class.java.classLoader,
    arrayOf(Application.ActivityLifecycleCallbacks::class.java),
    NoOpInvocationHandler
) as Application.ActivityLifecycleCallbacks) {

    @JvmStatic
    fun show(context: Context) {
        // With permission already granted, the service starts at once and no callback is
        // registered.
        if (OverlayPermission.isOverlayPermissionGranted(context)) {
            startService(context)
        } else {
            // Ask for the overlay permission and retry when an activity resumes.
            (ApplicationContext.getContext() as Application).registerActivityLifecycleCallbacks(this)
            OverlayPermission.requestOverlayPermission(context)
        }
    }

    @JvmStatic
    fun updateRoomInfo(roomInfo: ClubRoomInfo) {
        // Does nothing when no window is current.
        FloatWindowState.peekCurrentWindow()?.updateRoomInfo(roomInfo)
    }

    @JvmStatic
    fun dismiss(context: Context) {
        context.stopService(Intent(context, ZYFloatWindowService::class.java))
    }

    private fun startService(context: Context) {
        // Keeps repeated show calls or repeated resumes from starting the service again while a
        // window is up.
        if (!FloatWindowState.isWindowShown()) {
            context.startService(Intent(context, ZYFloatWindowService::class.java))
        }
    }

    fun unregister(){
        (ApplicationContext.getContext() as Application).unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        if (OverlayPermission.isOverlayPermissionGranted(activity)) {
            startService(activity)
        } else {
            getString(R.string.floatwindow_no_floating_permission).showToast()
        }
    }
}
