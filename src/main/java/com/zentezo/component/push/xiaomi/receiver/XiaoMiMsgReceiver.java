package com.zentezo.component.push.xiaomi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * Receives MiPush results and hands each one to the listener XiaoMiPushProxy installs.
 * The MiPush service is not present here (see stubs/com/xiaomi), so no broadcast reaches it.
 */
public class XiaoMiMsgReceiver extends BroadcastReceiver {

    public interface XiaoMiReceiverListener {
        void onNotificationMessageClicked(Context context, MiPushMessage message);

        void onNotificationMessageArrived(Context context, MiPushMessage message);

        void onCommandResult(Context context, MiPushCommandMessage message);

        void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
    }

    private static XiaoMiReceiverListener sListener;

    public static void setXiaomiReceiverListener(XiaoMiReceiverListener listener) {
        sListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (sListener != null) {
            sListener.onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (sListener != null) {
            sListener.onNotificationMessageArrived(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (sListener != null) {
            sListener.onCommandResult(context, message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (sListener != null) {
            sListener.onReceiveRegisterResult(context, message);
        }
    }
}
