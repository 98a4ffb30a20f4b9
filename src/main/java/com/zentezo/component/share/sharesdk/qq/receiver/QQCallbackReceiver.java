package com.zentezo.component.share.sharesdk.qq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the share-result broadcast that QQShareBridgeActivity sends (extras status, errCode,
 * errStr, shareType) and hands it to every listener the QQ and Qzone proxies added.
 */
public class QQCallbackReceiver extends BroadcastReceiver {

    public interface QQCallBackReceiverListener {
        void onReceive(Context context, Intent intent);
    }

    private static final List<QQCallBackReceiverListener> sListeners = new ArrayList<>();

    public static synchronized void addQQBackReceiverListener(QQCallBackReceiverListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static synchronized void cleanQQCallBackReceiverListener() {
        sListeners.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<QQCallBackReceiverListener> listeners;
        synchronized (QQCallbackReceiver.class) {
            listeners = new ArrayList<>(sListeners);
        }
        for (QQCallBackReceiverListener listener : listeners) {
            listener.onReceive(context, intent);
        }
    }
}
