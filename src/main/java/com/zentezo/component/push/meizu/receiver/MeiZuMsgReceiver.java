package com.zentezo.component.push.meizu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Receives Meizu push results and hands each one to the listener MeiZuPushProxy installs.
 * The Meizu push service is not present here (see stubs/com/meizu), so no broadcast reaches it.
 */
public class MeiZuMsgReceiver extends BroadcastReceiver {

    public interface MeizuReceiverListener {
        void onRegisterStatus(Context context, RegisterStatus status);

        void onUnRegisterStatus(Context context, UnRegisterStatus status);

        void onNotificationArrived(Context context, MzPushMessage mzPushMessage);

        void onNotificationClicked(Context context, MzPushMessage mzPushMessage);
    }

    private static MeizuReceiverListener sListener;

    public static void setMeizuReceiverListener(MeizuReceiverListener listener) {
        sListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
        if (sListener != null) {
            sListener.onRegisterStatus(context, status);
        }
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        if (sListener != null) {
            sListener.onUnRegisterStatus(context, status);
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        if (sListener != null) {
            sListener.onNotificationArrived(context, mzPushMessage);
        }
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (sListener != null) {
            sListener.onNotificationClicked(context, mzPushMessage);
        }
    }
}
