package com.zentezo.im5.sdk.utils;

import android.net.ConnectivityManager;
import android.net.Network;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;

/**
 * Network changes from the system's network callback (API 24 and later), posted on the SDK's event
 * bus as NetworkConnectChangedReceiver posts them on older systems.
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    private static final String LOG_TAG = "IM5.NetworkChangeCallback";

    @Override
    public void onAvailable(Network network) {
        Logs.i(LOG_TAG, "onAvailable()");
        EventBus2.getInstance().post2(new Event(EventType.EVENT_NETWORK_AVAILABLE));
    }

    @Override
    public void onLost(Network network) {
        Logs.w(LOG_TAG, "onLost()");
        EventBus2.getInstance().post2(new Event(EventType.EVENT_NETWORK_LOST));
    }
}
