package com.dorvinia.squeak.common.base.manager.im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Gets the broadcast of a tap on the ongoing room notification (RoomNotificationManager,
 * RoomNotificationService) and brings the app's task back to the front, as a tap on the launcher
 * icon would.
 */
class RoomNotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        context.startActivity(launch)
    }
}
