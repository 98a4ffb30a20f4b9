package com.zentezo.component.push.lzpushbase.interfaces

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.zentezo.component.push.lzpushbase.bean.PushExtraBean
import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.notification.config.PushNotificationConfig

/**
 * One push channel (PushBaseProxy and the vendor proxies): register and unregister, parse a
 * clicked notification's intent, show notifications and the badge, and report messages to the
 * listener.
 */
interface IPushBase {
    fun getPushType(): Int

    fun register(context: Context?, timeOut: Int, listener: IPushRegisterListener?)

    fun unRegister(context: Context?, listener: IPushUnRegisterListener?)

    fun parseIntent(context: Context?, intent: Intent?): PushExtraBean?

    fun showNotification(context: Context?, config: PushNotificationConfig?, message: PushMessage?)

    fun setPushMsgListener(listener: IPushMsgListener?)

    fun isSupportPush(context: Context?): Boolean

    fun getVersion(context: Context?): String?

    fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean

    fun requestNotificationPermission(context: Context?, pushType: Int?): Boolean
}
