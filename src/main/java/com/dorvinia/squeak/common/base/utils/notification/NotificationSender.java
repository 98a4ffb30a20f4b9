/*
 * Posts notifications through the system NotificationManager fetched once from the given context.
 * On Android O and later each post first creates the shared channel at low importance with no
 * sound. Every post is then reported to the push auto-track helper.
 */
package com.dorvinia.squeak.common.base.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationSender {

    private NotificationManager notificationManager;
    private Context context;

    public NotificationSender(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelAll() {
        BlockTracer2.enter(75797);
        notificationManager.cancelAll();
        BlockTracer2.exit(75797);
    }

    public void showNotification(int id, Notification builder) {
        BlockTracer2.enter(75796);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel that already exists does not reset the settings the user chose
            // for it, so doing this before every post keeps the existing channel.
            NotificationChannel channel = new NotificationChannel(NotificationFactory.channelId, NotificationFactory.channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(id, builder);
        PushAutoTrackHelper.onNotify(notificationManager, id, builder);
        BlockTracer2.exit(75796);
    }
}
