package com.dorvinia.squeak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * The connectivity receiver NetworkManager registers (registerNetReceiver): on every connectivity
 * change it re-reads the network state, which tells the network change listeners when it flips.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkManager.checkNetworkState();
        }
    }
}
