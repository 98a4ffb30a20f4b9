package com.dorvinia.squeak.base.base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvinia.squeak.base.R;

/**
 * Notifications shown outside a screen. showUpdateAppNotification (UpdateVersionUtil, when a new
 * version finished downloading while the app was in the background) says that the update waits to
 * be installed; a tap opens the app, which then offers the install.
 */
public class CommonNotificationUtils {

    public static final int NOTIFICATION_UPDATE_APP = 12293;
    private static final String UPDATE_CHANNEL_ID = "zy_apk_download_update_channel";

    /**
     * @param requestCode request code of the notification's PendingIntent
     */
    public static void showUpdateAppNotification(Context context, int requestCode) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(UPDATE_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, UPDATE_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(R.drawable.icon_small)
                .setContentTitle(context.getString(R.string.notification_downloading_title, context.getString(R.string.app_name)))
                .setContentText(context.getString(R.string.notification_download_complement_msg))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_UPDATE_APP, notification);
    }

    private static final String MESSAGE_CHANNEL_ID = "zy_message_channel";

    /** The defaults of a message notification: sound and vibration. */
    public static int getBuilderDefault() {
        return Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
    }

    /**
     * A message notification (legacy private chat messages, RYMessageNotificationUtil): the given defaults,
     * ticker, text, time, small icon and title; a tap sends intent, and autoCancel removes it then.
     */
    public static NotificationCompat.Builder createBuilder(Context context, int defaults, CharSequence ticker,
            CharSequence content, long when, int smallIcon, boolean autoCancel, CharSequence title, PendingIntent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(MESSAGE_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return new NotificationCompat.Builder(context, MESSAGE_CHANNEL_ID)
                .setDefaults(defaults)
                .setTicker(ticker)
                .setContentText(content)
                .setWhen(when)
                .setSmallIcon(smallIcon)
                .setAutoCancel(autoCancel)
                .setContentTitle(title)
                .setContentIntent(intent);
    }
}
