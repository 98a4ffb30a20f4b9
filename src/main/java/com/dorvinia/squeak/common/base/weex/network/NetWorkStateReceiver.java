/*
 * Turns connectivity broadcasts into a network-state code and posts it on the default EventBus as
 * a WeexNoticeEvent under the network-state key. The code is 2 for Wi-Fi, 1 for mobile and 0 for
 * no network. Below API 21 it checks the Wi-Fi and mobile networks separately; otherwise it reads
 * the active network's type. The field keeps its value between broadcasts, so any path that
 * assigns nothing posts the previous code again.
 */
package com.dorvinia.squeak.common.base.weex.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dorvinia.squeak.common.base.weex.events.EventConstants;
import com.dorvinia.squeak.common.base.weex.events.WeexNoticeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络通知类
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Last computed state; it starts at 0 and is not reset at the start of each broadcast.
     */
    int state = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) { // LOLLIPOP = 21;
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null Wi-Fi info skips all checks, and the stored state is posted unchanged.
            if (wifiNetworkInfo != null) {
                NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // When both Wi-Fi and mobile are connected, this branch assigns nothing, so the
                // previous state is reposted.
                if (wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                } else if (wifiNetworkInfo.isConnected() && (dataNetworkInfo == null || !dataNetworkInfo.isConnected())) {
                    //wifi网络
                    state = 2;
                } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                    //移动网络
                    state = 1;
                } else {
                    //无网络
                    state = 0;
                }
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager skips every check, so the previous state is posted.
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        // A connected network of any type other than Wi-Fi or mobile matches no
                        // case and leaves state as it was.
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_WIFI:
                                state = 2;
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                state = 1;
                                break;
                        }
                    } else {//无网络
                        state = 0;
                    }
                } else {//无网络
                    state = 0;
                }
            }
        }
        EventBus.getDefault().post(new WeexNoticeEvent(EventConstants.NOTIFICATION_KEY_NETWORK_STATE, state));
    }
}
