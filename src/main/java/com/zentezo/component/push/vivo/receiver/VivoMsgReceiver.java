package com.zentezo.component.push.vivo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Receives vivo push results and hands each one to the listener VivoPushProxy installs.
 * The vivo push service is not present here (see stubs/com/vivo), so no broadcast reaches it.
 */
public class VivoMsgReceiver extends BroadcastReceiver {

    public interface VivoReceiverListener {
        void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

        void onReceiveRegId(Context context, String regId);
    }

    private static VivoReceiverListener sListener;

    public static void setVivoReceiverListener(VivoReceiverListener listener) {
        sListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        if (sListener != null) {
            sListener.onNotificationMessageClicked(context, message);
        }
    }

    public void onReceiveRegId(Context context, String regId) {
        if (sListener != null) {
            sListener.onReceiveRegId(context, regId);
        }
    }
}
