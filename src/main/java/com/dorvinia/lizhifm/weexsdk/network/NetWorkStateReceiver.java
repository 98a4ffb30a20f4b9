/*
 * On each broadcast it receives, computes a connection code (0 none, 1 mobile, 2 wifi) and posts
 * it on the default EventBus as a WeexNetWorkStateEvent. Below API 21 it checks the wifi and
 * mobile NetworkInfo directly; from API 21 it walks getAllNetworks. state is a field of the
 * receiver, so any case that leaves it unchanged reports the value from the previous broadcast to
 * the same receiver.
 */
package com.dorvinia.lizhifm.weexsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.dorvinia.lizhifm.weexsdk.base.events.WeexNetWorkStateEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {

    // 0: 手机没有连接网络, 1: 手机使用流量连接网络, 2: 手机使用wifi连接网络
    int state = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        /**
         * APILevel 小于LOLLIPOP
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //API检测,如果APILevel<21
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the mobile info is null-checked; the wifi info is used as returned. For
            // example, wifi down and mobile up gives state 1.
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                // 两者都连接时保持原状态
            } else if (wifiNetworkInfo.isConnected() && (dataNetworkInfo == null || !dataNetworkInfo.isConnected())) {
                state = 2;
            } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                state = 1;
            } else {
                state = 0;
            }
        } else {
            /**
             * APILevel 大于LOLLIPOP
             */
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // With no networks the loop below does not run, so 0 is what gets posted.
            if(networks == null || networks.length == 0) {
                state = 0;
            }

            // Each connected network overwrites state in getAllNetworks order, so the last
            // connected one decides; a disconnected network sets 0 only before any connected one.
            // A connected network of another type leaves state as it was.
            boolean connectedSeen = false;
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (mNetworkInfo.isConnected()) {
                    connectedSeen = true;
                    switch (mNetworkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            state = 1;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            state = 2;
                            break;
                        default:
                            break;
                    }
                } else if (!connectedSeen) {
                    state = 0;
                }
            }
        }
        // The event is posted on every broadcast, even when state has not changed.
        EventBus.getDefault().post(new WeexNetWorkStateEvent(state));
    }
}
