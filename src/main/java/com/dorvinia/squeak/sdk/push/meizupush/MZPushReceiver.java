/*
 * Receives Meizu push callbacks on top of the MeiZuReceiver base class: every override passes the
 * event to the base class's handler and most of them then only log it. A few callbacks reach the
 * app's EventTasks: the registration result (push id plus a success or failure status) and
 * notification arrival, click and deletion, each passed on as the message's toString text. The
 * notification builder hook sets both icons to the app's small icon. The class holds no state
 * besides a log tag and the success code that onRegisterStatus compares against.
 */
package com.dorvinia.squeak.sdk.push.meizupush;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.pushsdk.manager.EventTasks;

import io.rong.push.platform.MeiZuReceiver;

public class MZPushReceiver extends MeiZuReceiver {
    private static final String TAG = " MZPushReceiver ";
    /**
     * Registration result code that counts as a successful connection; onRegisterStatus compares
     * the parsed status code with it.
     */
    private int MEIZU_PUSH_CONNECTION_RESULTCODE_SUCCESS = 200;

    @Override
    public void onReceive(Context context, Intent intent) {
        Ln.d(TAG + intent.getData());
        super.onReceive(context, intent);
    }

    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        super.onRegister(context, pushId);
        Ln.d(TAG + "onRegister pushID  " + pushId);
    }

    @Override
    public void onMessage(Context context, String message) {
        super.onMessage(context, message);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // getExtras() can be null for an intent without extras; it is then logged as "null".
        String data = String.valueOf(intent.getExtras());
        Ln.d(TAG + "flyme3 onMessage " + data);
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        super.onMessage(context, message, platformExtra);
        Ln.d(TAG + "onMessage " + message + " platformExtra " + platformExtra);
    }

    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean b) {
        super.onUnRegister(context, b);
        Ln.d(TAG + "onUnRegister " + b);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        super.onPushStatus(context, pushSwitchStatus);
    }

    /**
     * The push id goes to EventTasks before the result code is checked, so it is sent whatever the
     * outcome. The code arrives as a string and goes through Integer.parseInt, so non-numeric text
     * throws NumberFormatException, which nothing here catches. Success is reported to
     * updateStatus as 0 rather than 200, and any other code is passed through unchanged: code
     * "500" yields the failure text followed by the status message, with result code 500.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
        Ln.d(TAG + "onRegisterStatus " + registerStatus + " %s " + context.getPackageName());
        EventTasks.updateToken(registerStatus.getPushId());
        int connectResultCode = 0;
        int resultCode = Integer.parseInt(registerStatus.code);
        String notifyMessage;
        if (resultCode == MEIZU_PUSH_CONNECTION_RESULTCODE_SUCCESS) {
            notifyMessage = " Meizu推送：连接成功。";
            connectResultCode = 0;
        } else {
            notifyMessage = " Meizu推送：连接失败。";
            connectResultCode = resultCode;
        }
        EventTasks.updateStatus(notifyMessage + registerStatus.message, connectResultCode);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        super.onUnRegisterStatus(context, unRegisterStatus);
        Ln.d(TAG + "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        super.onSubTagsStatus(context, subTagsStatus);
        Ln.d(TAG + "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        super.onSubAliasStatus(context, subAliasStatus);
        Ln.d(TAG + "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
    }

    /**
     * super runs before the two setters, so any icons the base class put on the builder are
     * replaced by the same small drawable for both the large icon and the status bar icon.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
        pushNotificationBuilder.setmLargIcon(R.drawable.icon_small);
        pushNotificationBuilder.setmStatusbarIcon(R.drawable.icon_small);
    }

    /**
     * Arrival, click and delete all forward mzPushMessage.toString() to their EventTasks hook, so
     * listeners get the printed form of the message, not its fields.
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        Ln.d(TAG + " onNotificationArrived " + mzPushMessage.toString());
        EventTasks.receivePushMessage(mzPushMessage.toString());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        Ln.d(TAG + " onNotificationClicked " + mzPushMessage.toString());
        EventTasks.notificationPushMessageClicked(mzPushMessage.toString());
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
        Ln.d(TAG + " onNotificationDeleted " + mzPushMessage.toString());
        EventTasks.notificationPushMessageDeleted(mzPushMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String message) {
        super.onNotifyMessageArrived(context, message);
        Ln.d(TAG + "onNotifyMessageArrived messsage " + message);
    }
}
