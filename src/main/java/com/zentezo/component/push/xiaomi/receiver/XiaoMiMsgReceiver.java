package com.zentezo.component.push.xiaomi.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Receives MiPush results and hands each one to the listener XiaoMiPushProxy installs.
 * The MiPush stand-in (stubs/com/xiaomi) delivers the register result through PushMessageReceiver's onReceive.
 */
public class XiaoMiMsgReceiver extends PushMessageReceiver {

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
