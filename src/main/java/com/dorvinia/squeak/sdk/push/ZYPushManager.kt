/*
 * Wraps the push SDK for the app. initPush configures and registers PushSdkManager in the main
 * process only, and installs the register, finish and message listeners from this package. The
 * other methods set the user id, check notification permission, open the system notification
 * settings, and route a pending notification tag. Both settings intents are started with
 * REQUEST_NOTIFY, so the calling activity can match the result in onActivityResult.
 */
package com.dorvinia.squeak.sdk.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.zentezo.component.push.lzpushbase.notification.config.PushNotificationConfig
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.push.lzpushsdk.PushSdkManager
import com.zentezo.component.push.lzpushsdk.config.PushConfig
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.squeak.base.base.net.ServerEnv
import com.dorvinia.squeak.common.base.ProcessUtils
import com.dorvinia.squeak.common.base.manager.router.RouterManager
import com.dorvinia.squeak.common.base.utils.notification.NotificationFactory
import com.dorvinia.squeak.im.notification.NotificationState

object ZYPushManager {
    /**
     * Request code used for every startActivityForResult call below.
     */
    const val REQUEST_NOTIFY = 1

    /**
     * 将用户 id 设置到推送 SDK
     */
    @JvmStatic
    fun frushToken(userId: String) {
        PushSdkManager.getInstance().setUserId(userId)
    }

    /**
     * 检查通知权限是否打开
     */
    @JvmStatic
    fun isNotifyPremissionOpen(context: Context): Boolean {
        val isEnabled = NotificationFactory.isNotificationEnabled(context)
        Logz.i("ZYPushManager# 检查通知栏权限是否打开: $isEnabled")
        return isEnabled
    }

    /**
     * 引导用户前往系统设置页面打开通知权限
     */
    @JvmStatic
    fun requestNotificationPermission(activity: Activity) {
        requestsNotifyPermission(activity)
    }

    /**
     * 直接打开应用在系统设置页面的通知权限
     */
    private fun requestsNotifyPermission(activity: Activity) {
        try {
            val intent = Intent()
            // On API 26 and later, the intent opens the app's notification settings by package
            // name, and the channel extra is given the app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ApplicationContext.getPackageName())
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, ApplicationContext.getApplication().applicationInfo.uid)
            } else {
                // Before API 26, the intent opens the app details page and carries the package
                // name and uid as plain extras.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.putExtra("app_package", ApplicationContext.getPackageName())
                intent.putExtra("app_uid", ApplicationContext.getApplication().applicationInfo.uid)
            }
            activity.startActivityForResult(intent, REQUEST_NOTIFY)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", ApplicationContext.getPackageName(), null)
            activity.startActivityForResult(intent, REQUEST_NOTIFY)
        }
    }

    fun handleNotifyAction(context: Context) {
        // Acts only when a tag is pending. The tag is cleared after routing, so a later call does
        // not open the same notification again.
        NotificationState.instance.getCurrentTag()?.let { pushTag ->
            RouterManager.getInstance().openPush(context,pushTag)
            NotificationState.instance.setCurrentTag(null)
        }
    }

    fun initPush(context: Context?) {
        // Checks the process of the application context, not the argument, and returns in any
        // other process.
        if (!ProcessUtils.isMainProcess(ApplicationContext.getContext())) {
            return
        }
        val builder: PushConfig =
            PushConfig.Builder()
                .setRegisterTimeOut(0)
                .build()

        // 按服务端环境设置推送环境
        if (ServerEnv.getServer() == ServerEnv.DOCKER4.name) {
            PushSdkManager.getInstance().setEnv(
                    context,
                    "towerEnv"
                )
            Logz.i("ZYPushManager 设置灯塔环境")
        } else if (ServerEnv.getServer() == ServerEnv.PREALPHA.name) {
            PushSdkManager.getInstance().setEnv(
                    context,
                    "preEnv"
                )
            Logz.i("ZYPushManager 设置预发环境")
        }
        // context!! throws if initPush gets a null context. The lambda given to init registers
        // with type 30, and any exception it throws is only logged.
        PushSdkManager.getInstance().init(context!!, MobileUtils.getDeviceId(), builder
        ) {
            try {
                PushSdkManager.getInstance().register(
                    intArrayOf(30), PushRegisterCallback()
                )
            } catch (e: Exception) {
                LzPushLog.errorThrowable(e)
            }
        }

        // The default channel id and its display name are handed to the SDK through
        // setNotificationConfig.
        val pushNotificationConfig = PushNotificationConfig()
        pushNotificationConfig.setChannelDefault("lz_channel_default")
        pushNotificationConfig.setChannelName("普通消息")
        PushSdkManager.getInstance().setNotificationConfig(context, pushNotificationConfig)

        // Each initPush call passes fresh listener instances.
        PushSdkManager.getInstance().setRegisterFinishListener(RegisterFinishCallback())
        PushSdkManager.getInstance().setPushMsgListener(PushMessageListener())
    }
}
