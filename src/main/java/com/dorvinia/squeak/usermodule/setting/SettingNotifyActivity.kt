/*
 * Shows a notification-settings screen whose single setting row reports whether notification
 * permission is granted and, when tapped, asks the host module to request it. onCreate inflates
 * the layout before wiring listeners, and onResume rereads the permission each time the screen
 * returns to the foreground, so the row text follows changes made in a permission prompt or in
 * system settings. The title bar gets a listener built on a dynamic proxy, so only the back (left)
 * click needs real code. A private helper builds system settings intents, with a fallback intent
 * when the first launch throws.
 */
package com.dorvinia.squeak.usermodule.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.usermodule.R
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 *
 * @desc：设置消息通知
 */
class SettingNotifyActivity : BaseActivity() {

    companion object {
        /**
         * Launches the screen with a plain explicit intent and no extras, so the activity needs no
         * input state.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SettingNotifyActivity::class.java
                )
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_setting_notify_activity)
        // Must follow setContentView, because initListener looks up views that exist only after
        // the layout is inflated.
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume rather than once in onCreate, so the row text is
        // refreshed after the user leaves to grant or revoke permission and comes back.
        if (ServiceLocator.hostModuleService.isNotifyPremissionOpen(this)) {
            findViewById<CustomSettingItemView>(R.id.cl_setting_notify_area).setSettingContent(getResString(R.string.user_setting_notify_content_on))
        } else {
            findViewById<CustomSettingItemView>(R.id.cl_setting_notify_area).setSettingContent(getResString(R.string.user_setting_notify_content_off))
        }
    }

    // Only the left click is handled; every other callback goes to a proxy that does nothing.
    class TitleBarListener(private val activity: SettingNotifyActivity) : IOnTitleBarListener by
    Proxy.newProxyInstance(
        IOnTitleBarListener::class.java.classLoader,
        arrayOf(IOnTitleBarListener::class.java),
        NoOpInvocationHandler
    ) as IOnTitleBarListener {

        /**
         * Receives every IOnTitleBarListener call that TitleBarListener does not override, and
         * ignores the method and its arguments.
         */
        object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
            }
        }

        override fun onLeftClick(view: View?) {
            // Closing the activity returns the user to the previous screen.
            activity.finish()
        }
    }

    private fun initListener() {

        findViewById<TitleBar>(R.id.tb_notify_head).setOnTitleBarListener(TitleBarListener(this))
        findViewById<CustomSettingItemView>(R.id.cl_setting_notify_area).setOnClickListener {
            // This click handler does not use the request's result; the row text changes only when
            // onResume runs again.
            ServiceLocator.hostModuleService.requestNotificationPermission(this)
        }
    }

    /**
     * On API 26 and above, it opens the app's notification settings page, identified by package
     * name. Older versions get the app details action with legacy package and uid extras. If
     * either launch throws, for example because no activity handles the intent, the catch branch
     * opens the standard app details screen instead.
     */
    private fun openNotificationSettings() {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    ApplicationContext.getPackageName()
                )
                intent.putExtra(
                    "android.provider.extra.CHANNEL_ID",
                    ApplicationContext.getApplication().applicationInfo.uid
                )
            } else {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("app_package", ApplicationContext.getPackageName());
                intent.putExtra(
                    "app_uid",
                    ApplicationContext.getApplication().applicationInfo.uid
                );
            }
            // Request code 0 is used. This class does not override onActivityResult, so any state
            // change is picked up in onResume.
            startActivityForResult(intent, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // Builds a URI of the form package:<packageName>, which tells the app details screen
            // which app to show.
            val uri = Uri.fromParts("package", ApplicationContext.getPackageName(), null)
            intent.data = uri
            startActivityForResult(intent, 0)
        }

    }
}
