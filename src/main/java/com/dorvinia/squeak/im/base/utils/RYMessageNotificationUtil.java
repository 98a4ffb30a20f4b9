/*
 * Posts system notifications for incoming Rong chat messages and Rong push payloads, and builds
 * the intents those notifications open. notifyRYMessage maps a message through
 * ConversationUtils.from and posts only when the user cannot already see that chat.
 * notifyRYPushMessage posts for private push payloads. Both use the hash of the peer id as both
 * notification id and PendingIntent request code, so each peer has one notification that newer
 * messages replace.
 */
package com.dorvinia.squeak.im.base.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.CommonNotificationUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;

import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

/**
 * des:融云系统的消息通知工具类
 */
public class RYMessageNotificationUtil {

    /**
     * 消息通知处理~RYMessage
     *
     * @param message
     */
    public static void notifyRYMessage(final Message message) {
        Context context = ApplicationContext.getContext();
        if (message == null) {
            return;
        }
        // System-tip messages (type code 6) never notify.
        if (6 == RYMessageUtil.getRyMsgType(message)) {
            return;
        }
        ZYConversation conv = ConversationUtils.from(message);
        if (conv == null) {
            return;
        }
        // from() yields 1 for system and 3 for private conversations, so system conversations
        // reach default and post nothing.
        switch (conv.messageType) {
            case 2:
            case 3:
                // Posts only when the app is not visible, the top chat screen is not with this
                // peer, and the conversation list is not showing.
                if (!BaseActivity.isIsApplicationVisible()
                        && !(PrivateChatActivity.topInstance != null && PrivateChatActivity.topInstance.getUserId_2() == conv.id)
                        && !ModuleServiceUtil.HostService.module.isConversationListFragment()) {
                    if (ApplicationUtils.IS_DEBUG) {
                        conv.title = "本地:" + conv.title;
                    }
                    Intent notificationIntent = getNavTabActivityIntent(context, conv.id, conv.title);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Long.hashCode folds the 64-bit id into an int, e.g. id 42 gives 42.
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
                    // the same request code.
                    Notification notification = getNotification(context, conv.title, conv.content, PendingIntent.getActivity(context, Long.valueOf(conv.id).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    NotificationManager nm = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // On Android O and later, channel "1000" is created before posting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //创建渠道
                        NotificationChannel channel = new NotificationChannel("1000", "CHAT_MESSAGE_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
                        nm.createNotificationChannel(channel);
                    }
                    nm.notify(Long.valueOf(conv.id).hashCode(), notification);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 消息通知处理~RYPushMessage
     *
     * @param message
     */
    public static Notification notifyRYPushMessage(PushNotificationMessage message) {
        Context context = ApplicationContext.getContext();
        // Only private conversations notify, and parseLong throws on a non-numeric target id. The
        // notification is posted here, and the method returns null.
        if (message.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
            long userId = Long.parseLong(message.getTargetId());
            Notification notification = getNotification(context, message.getTargetUserName(), message.getPushContent(),
                    PendingIntent.getActivity(context, Long.valueOf(userId).hashCode(), getNavTabActivityIntent(context, userId, ""), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(Long.valueOf(userId).hashCode(), notification);
        }
        return null;
    }

    /**
     * Uses CommonNotificationUtils' builder with its default flags plus lights, the text as both
     * text arguments, the current time and the small app icon.
     */
    private static Notification getNotification(Context context, CharSequence title, CharSequence tickerText, PendingIntent intent) {
        final NotificationCompat.Builder b = CommonNotificationUtils.createBuilder(context, CommonNotificationUtils.getBuilderDefault() | Notification.DEFAULT_LIGHTS, tickerText, tickerText, System.currentTimeMillis(), R.drawable.icon_small, true, title, intent);
        return b.build();
    }

    /**
     * Opens the entry-point activity with PrivateChatActivity's component name, the peer's id,
     * name and portrait, and source "notification". NEW_TASK and CLEAR_TOP are added only when
     * there is no top activity.
     */
    public static Intent getPrivateChatActivityIntent(Context context, long userId, String name, String portrait) {
        Activity top = ModuleServiceUtil.HostService.module.getTopActivity();
        Ln.d("top activity=%s", top);
        Class<?> clazz = ModuleServiceUtil.HostService.module.getEntryPointActivityClass();
        IntentBuilder builder = new IntentBuilder(context, clazz);
        if (top == null) {
            builder.withFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.withFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        builder.withExtra("component_name", new ComponentName(ApplicationContext.getPackageName(), PrivateChatActivity.class.getName()));
        builder.withExtra("user_id", userId);
        builder.withExtra("nick_name", name);
        builder.withExtra("card_image", portrait);
        builder.withExtra("source", "notification");
        return builder.build();
    }

    /**
     * Opens the entry-point activity, pointing it at the nav tab activity's component and
     * selecting tab 0 through key_notifi_tab.
     */
    public static Intent getNavTabActivityIntent(Context context, long userId, String name) {
        Activity top = ModuleServiceUtil.HostService.module.getTopActivity();
        Ln.d("top activity=%s", top);
        Class<?> clazz = ModuleServiceUtil.HostService.module.getEntryPointActivityClass();
        IntentBuilder builder = new IntentBuilder(context, clazz);
        // 决定目标activity
        builder.withExtra("component_name",
                ModuleServiceUtil.HostService.module.getNavTabActivityComponentName(context, 0));
        builder.withExtra("key_notifi_tab", 0);
        return builder.build();

    }
}
