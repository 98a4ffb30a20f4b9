/*
 * Turns each connectivity broadcast into one event on EventBus2: the active network is queried,
 * and either EVENT_NETWORK_AVAILABLE or EVENT_NETWORK_LOST is posted. Because one event is posted
 * per broadcast, listeners may see the same state repeated. Wi-Fi versus mobile only changes what
 * is logged.
 */
package com.zentezo.im5.sdk.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;

/**
 * 网络连接变化监听者
 *
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "IM5.NetworkConnectChang";

    private static boolean receiverRegistered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Logs.i(LOG_TAG, "CONNECTIVITY_ACTION");
        // A null result means there is no active network at all, and it is handled the same way as
        // a network that exists but is not connected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            // Any connected type, including types other than Wi-Fi and mobile, posts the available
            // event.
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logs.w(LOG_TAG, "当前WiFi连接可用 ");
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logs.w(LOG_TAG, "当前移动网络连接可用 ");
                }
                EventBus2.getInstance().post2(new Event(EventType.EVENT_NETWORK_AVAILABLE));

            } else {
                Logs.w(LOG_TAG, "当前没有网络连接，请确保你已经打开网络 ");
                EventBus2.getInstance().post2(new Event(EventType.EVENT_NETWORK_LOST));
            }
            // These diagnostic logs run only when a NetworkInfo exists, whether or not it is
            // connected.
            Logs.i(LOG_TAG, "info.getTypeName()" + info.getTypeName());
            Logs.i(LOG_TAG, "getSubtypeName()" + info.getSubtypeName());
            Logs.i(LOG_TAG, "getState()" + info.getState());
            Logs.i(LOG_TAG, "getDetailedState()" + info.getDetailedState().name());
            Logs.i(LOG_TAG, "getDetailedState()" + info.getExtraInfo());
            Logs.i(LOG_TAG, "getType()" + info.getType());
        } else {
            Logs.w(LOG_TAG, "当前没有网络连接，请确保你已经打开网络 ");
            EventBus2.getInstance().post2(new Event(EventType.EVENT_NETWORK_LOST));
        }
    }

    private boolean hasNetworkPermission(Context context) {
        // Below API 23 permissions are granted at install time, so no runtime check is made; from
        // API 23, both permissions must be not denied for this to return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = true;
            hasPermission &= context.checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_DENIED;
            hasPermission &= context.checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_DENIED;
            return hasPermission;
        }
        return true;
    }
}
