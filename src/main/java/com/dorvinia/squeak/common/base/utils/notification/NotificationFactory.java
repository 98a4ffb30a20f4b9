/*
 * Builds NotificationCompat builders for three kinds of notification: plain text with a big-text
 * style, custom layouts with separate collapsed and expanded RemoteViews, and ongoing ones. All
 * share one base that sets the channel on Android O and later, along with the small icon,
 * timestamp, lights, accent colour, content intent and the auto-cancel and ongoing flags; callers
 * post the builders themselves. The channel id and name are shared with NotificationSender, which
 * creates the channel. cancelAll2 clears the static id lists together with every posted
 * notification on the NotificationThread handler.
 */
package com.dorvinia.squeak.common.base.utils.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.notification.NotificationThread;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.config.ConfigCenterProvider;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class NotificationFactory {

    /**
     * This class only clears these lists, in cancelAll2 on the notification thread; it never adds
     * ids to them.
     */
    public static List<Integer> activeIds = new ArrayList<>();
    public static List<Integer> pendingIds = new ArrayList<>();
    /**
     * NotificationSender creates the channel with this same id, so builders made here on Android O
     * and later land in it.
     */
    public static final String channelId = "1000";
    /**
     * Read once from resources when the class loads, so a later locale change does not rename the
     * channel here.
     */
    public static final String channelName = ResUtil.getString(R.string.message_channel_name);


    //创建一个builder
    private static NotificationCompat.Builder createBuilder(Context context, PendingIntent pendingIntent) {
        BlockTracer2.enter(67915);
        NotificationCompat.Builder builder = createBaseBuilder(context, pendingIntent, false);
        BlockTracer2.exit(67915);
        return builder;
    }

    private static NotificationCompat.Builder createBaseBuilder(Context context, PendingIntent pendingIntent, boolean ongoing) {
        BlockTracer2.enter(67916);
        NotificationCompat.Builder builder;
        // Android O and later need a channel id; older versions use the deprecated constructor,
        // which the class-level suppression covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // getDefaultFlags returns 0, so the defaults are lights only, with no default sound or
        // vibration.
        builder.setDefaults(getDefaultFlags() | NotificationCompat.DEFAULT_LIGHTS);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.common_zy_notification_small_logo);
        // Ongoing notifications are not cancelled on tap and stay until removed in code; the
        // others are cancelled when tapped.
        if (ongoing) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
            builder.setOngoing(false);
        }
        builder.setContentIntent(pendingIntent);
        builder.setColor(-9175850);
        BlockTracer2.exit(67916);
        return builder;
    }

    public static final int getDefaultFlags() {
        return 0;
    }

    /**
     * The same title, content, colours and bitmap go into both the collapsed and the expanded
     * layout.
     */
    public static NotificationCompat.Builder createCustomBuilder(Context context, CharSequence title, String tcolor, CharSequence content, String ccolor, Bitmap bitmap, PendingIntent pendingIntent) {
        BlockTracer2.enter(67918);
        NotificationCompat.Builder builder = createBuilder(context, pendingIntent);
        RemoteViews mRemoteCollapsedView = buildCollapsedView(context, title, tcolor, content, ccolor, bitmap);
        builder.setCustomContentView(mRemoteCollapsedView);
        RemoteViews mRemoteExpandedView = buildExpandedView(context, title, tcolor, content, ccolor, bitmap);
        builder.setCustomBigContentView(mRemoteExpandedView);
        BlockTracer2.exit(67918);
        return builder;
    }


    public static NotificationCompat.Builder createTextBuilder(Context context, CharSequence title, CharSequence content, boolean showLargeIcon, Bitmap bitmap, PendingIntent pendingIntent) {
        BlockTracer2.enter(67917);
        NotificationCompat.Builder builder = createBuilder(context, pendingIntent);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(title);
        // The large icon is set only when asked for; a null bitmap is replaced by the default push
        // icon.
        if (showLargeIcon) {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_push_default);
            }
            builder.setLargeIcon(bitmap);
        }
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        BlockTracer2.exit(67917);
        return builder;
    }

    /**
     * Built on the ongoing base, with plain title and text and no style or custom views.
     */
    public static NotificationCompat.Builder createOngoingBuilder(Context context, CharSequence title, CharSequence content, PendingIntent pendingIntent) {
        BlockTracer2.enter(67923);
        NotificationCompat.Builder builder = createBaseBuilder(context, pendingIntent, true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        BlockTracer2.exit(67923);
        return builder;
    }

    private static RemoteViews buildCollapsedView(Context context, CharSequence title, String tcolor, CharSequence content, String ccolor, Bitmap bitmap) {
        BlockTracer2.enter(67919);
        RemoteViews mRemoteCollapsedView = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification_bg);

        mRemoteCollapsedView.setImageViewBitmap(R.id.ivBg, bitmap);
        mRemoteCollapsedView.setTextViewText(R.id.tvTitle, title);
        mRemoteCollapsedView.setTextViewText(R.id.tvContent, content);
        // The title and content colours share one try block, so a bad title colour also skips the
        // content colour; on any error the layout's own colours stay.
        try {
            if (!TextUtils.isNullOrEmpty(tcolor)) {
                // The first two characters are dropped and the rest is parsed as hex. Subtracting
                // 0x1000000 then sets a full alpha byte: "0xFF0000" gives 16711680 - 16777216 =
                // -65536, which is 0xFFFF0000, opaque red.
                int titleColor = Integer.parseInt(tcolor.substring(2), 16) - 16777216;
                mRemoteCollapsedView.setTextColor(R.id.tvTitle, titleColor);
            }
            if (!TextUtils.isNullOrEmpty(ccolor)) {
                int contentColor = Integer.parseInt(ccolor.substring(2), 16) - 16777216;
                mRemoteCollapsedView.setTextColor(R.id.tvContent, contentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(67919);
        return mRemoteCollapsedView;
    }

    private static RemoteViews buildExpandedView(Context context, CharSequence title, String tcolor, CharSequence content, String ccolor, Bitmap bitmap) {
        BlockTracer2.enter(67920);
        RemoteViews mRemoteExpandedView = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification_big_bg);

        mRemoteExpandedView.setImageViewBitmap(R.id.ivBg, bitmap);
        mRemoteExpandedView.setTextViewText(R.id.tvTitle, title);
        mRemoteExpandedView.setTextViewText(R.id.tvContent, content);
        // Only the expanded layout shows the app name, taken from the config center's push title.
        mRemoteExpandedView.setTextViewText(R.id.tvAppName, ConfigCenterProvider.impl.getPushTitle());
        try {
            if (!TextUtils.isNullOrEmpty(tcolor)) {
                int titleColor = Integer.parseInt(tcolor.substring(2), 16) - 16777216;
                mRemoteExpandedView.setTextColor(R.id.tvTitle, titleColor);
            }
            if (!TextUtils.isNullOrEmpty(ccolor)) {
                int contentColor = Integer.parseInt(ccolor.substring(2), 16) - 16777216;
                mRemoteExpandedView.setTextColor(R.id.tvContent, contentColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(67920);
        return mRemoteExpandedView;
    }

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        BlockTracer2.enter(67927);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Returns false when the user has turned off notifications for the app.
        boolean isOpened = manager.areNotificationsEnabled();
        BlockTracer2.exit(67927);
        return isOpened;
    }

    public static void cancelAll2() {
        BlockTracer2.enter(67925);
        // Posted to the notification thread, so cancelling and clearing the id lists happen there
        // after any work already queued, and this method returns before they run.
        NotificationThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(70522);
                NotificationManager notificationManager = (NotificationManager) ApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                activeIds.clear();
                pendingIds.clear();
                BlockTracer2.exit(70522);
            }
        });
        BlockTracer2.exit(67925);
    }
}
