package com.zentezo.component.share.sharesdk.sina.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the Weibo share-result broadcast (extras status, errCode, errStr) and hands it to every
 * listener SinaShareProxy added.
 */
public class SinaWeiboShareCallBackReceiver extends BroadcastReceiver {

    public interface WeiboCallBackReceiverListener {
        void onReceive(Context context, Intent intent);
    }

    private static final List<WeiboCallBackReceiverListener> sListeners = new ArrayList<>();

    public static synchronized void addSinaBackReceiverListener(WeiboCallBackReceiverListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static synchronized void cleanSinaCallBackReceiverListener() {
        sListeners.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<WeiboCallBackReceiverListener> listeners;
        synchronized (SinaWeiboShareCallBackReceiver.class) {
            listeners = new ArrayList<>(sListeners);
        }
        for (WeiboCallBackReceiverListener listener : listeners) {
            listener.onReceive(context, intent);
        }
    }
}
