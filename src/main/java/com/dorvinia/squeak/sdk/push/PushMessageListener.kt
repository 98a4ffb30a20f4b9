/*
 * Handles push SDK callbacks. Clicks do nothing, and no message is filtered. Every received code
 * is reported as intercepted. When a message arrives, the notification bar is cleared unless the
 * application is an AppShell marked as running in the background.
 */
package com.dorvinia.squeak.sdk.push

import com.zentezo.component.push.lzpushbase.bean.PushMessage
import com.zentezo.component.push.lzpushbase.interfaces.IPushMsgListener
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.AppShell
import com.dorvinia.squeak.common.base.utils.notification.NotificationSender

class PushMessageListener : IPushMsgListener {
    override fun onMessageClick(code: Int, message: PushMessage?) {
    }

    override fun isFilterCallBack(code: Int, message: PushMessage?): Boolean {
        return false
    }

    override fun interceptMessageReceived(code: Int): Boolean {
        return true
    }

    override fun onMessageReceived(code: Int, message: PushMessage?) {
        // 应用不在后台时清除通知栏
        val app = ApplicationContext.getApplication()
        when {
            // The `true ==` form sends a null isRunInBackground to the else branch, so an unknown
            // state also clears notifications.
            app is AppShell && true == app.isRunInBackground -> {
            }
            else -> {
                NotificationSender(ApplicationContext.getContext()).cancelAll()
            }
        }
    }
}
