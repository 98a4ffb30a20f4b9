/*
 * Keeps a started service in the foreground while it shows one ongoing notification, and a tap on
 * that notification sends a broadcast to RoomNotificationClickReceiver. Both onCreate and every
 * onStartCommand run showForegroundNotification, which builds the notification, posts it, promotes
 * the service with startForeground and then tells RoomNotificationManager. On Android versions
 * below O none of this happens, and the service runs without a notification. onDestroy drops the
 * foreground state, and binding is refused, so callers must start the service rather than bind to
 * it.
 */
package com.dorvinia.squeak.common.base.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.manager.im.RoomNotificationClickReceiver;
import com.dorvinia.squeak.common.base.manager.im.RoomNotificationManager;
import com.dorvinia.squeak.common.base.utils.notification.NotificationFactory;
import com.dorvinia.squeak.common.base.utils.notification.NotificationSender;

public class RoomNotificationService extends Service {

    /**
     * This value is both the notification ID and the PendingIntent request code, and
     * showNotification and startForeground receive the same value so they address one notification
     * entry.
     */
    private static final int NOTIFICATION_ID = 10001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The request code and the intent never change, so every call resolves to the same broadcast
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes it instead of creating another. The
     * explicit class decides the target even though a launcher action and category are also set.
     * The two PushAutoTrackHelper calls take the same arguments as getBroadcast and must be kept
     * in step with it.
     */
    private PendingIntent createClickPendingIntent() {
        BlockTracer2.enter(34381);
        Intent intent = new Intent();
        intent.setClass(ApplicationContext.getContext(), RoomNotificationClickReceiver.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Context context = ApplicationContext.getContext();
        PushAutoTrackHelper.hookIntentGetBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        BlockTracer2.exit(34381);
        return pendingIntent;
    }

    /**
     * 显示前台通知
     */
    private void showForegroundNotification() {
        BlockTracer2.enter(34383);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = NotificationFactory.createOngoingBuilder(ApplicationContext.getContext(), ResUtil.getString(R.string.app_name),
                    ResUtil.getString(R.string.点击返回Tiya), createClickPendingIntent()).build();
            new NotificationSender(ApplicationContext.getContext()).showNotification(NOTIFICATION_ID, notification);
            startForeground(NOTIFICATION_ID, notification);
            // This line runs only if startForeground returned normally, so the manager hears of
            // the promotion only after it happened.
            RoomNotificationManager.INSTANCE.onStartForeground();
        }
        BlockTracer2.exit(34383);
    }

    @Override
    public void onCreate() {
        BlockTracer2.enter(34380);
        Ln.d("RoomNotificationService onCreate");
        super.onCreate();
        showForegroundNotification();
        BlockTracer2.exit(34380);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDestroy() {
        BlockTracer2.enter(34384);
        super.onDestroy();
        // Passing true also removes the notification shown under NOTIFICATION_ID.
        stopForeground(true);
        Ln.d("RoomNotificationService onDestroy");
        BlockTracer2.exit(34384);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        BlockTracer2.enter(34382);
        Ln.d("RoomNotificationService onStartCommand");
        // The notification is rebuilt and reposted on every start request, and the super call
        // supplies the platform's default restart mode as the return value.
        showForegroundNotification();
        int ans = super.onStartCommand(intent, flags, startId);
        BlockTracer2.exit(34382);
        return ans;
    }
}
