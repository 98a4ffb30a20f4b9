/*
 * Reports device connectivity through Android system services: one method answers whether any
 * network is connected, and the other labels the current connection as WIFI, 2G, 3G, 4G or NULL.
 * Both methods are static and keep no state, and each pairs its tracer enter call with an exit
 * call on every return path.
 */
package com.geetest.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class NetworkUtils2 {
    public NetworkUtils2() {
    }

    public static boolean isNetworkConnected(Context context) {
        BlockTracer2.enter(824);
        boolean connected = false;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        assert conn != null;

        if (conn == null) {
            BlockTracer2.exit(824);
            return false;
        } else {
            // This stays null if getAllNetworkInfo throws, so a failure there is swallowed and the
            // method falls through to report not connected.
            NetworkInfo[] net_info = null;
            try {
                net_info = conn.getAllNetworkInfo();
            } catch (Exception e) {
            }
            if (net_info != null) {
                NetworkInfo[] infos = net_info;
                int length = net_info.length;

                // Returns true at the first entry whose state is CONNECTED. Connecting or other
                // states do not count, and an empty array yields false.
                for (int i = 0; i < length; ++i) {
                    NetworkInfo anInfo = infos[i];
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        BlockTracer2.exit(824);
                        return connected;
                    }
                }
            }

            BlockTracer2.exit(824);
            return connected;
        }
    }

    public static String getNetworkType2(Context context) {
        BlockTracer2.enter(825);
        String netType = "NULL";
        ConnectivityManager connect = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            // Type 1 is checked first. If it is connected or still connecting, the result is WIFI
            // and the telephony service is never consulted.
            NetworkInfo wifiNetworkInfo = connect.getNetworkInfo(1);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                netType = "WIFI";
                BlockTracer2.exit(825);
                return netType;
            }
        }

        // Reached when there is no connectivity service or the Wi-Fi check fails. The telephony
        // network type then picks the label, and any code not listed in the cases, including 0,
        // stays NULL.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        switch(networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                netType = "2G";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                netType = "3G";
                break;
            case 13:
                netType = "4G";
                break;
            default:
                netType = "NULL";
        }

        BlockTracer2.exit(825);
        return netType;
    }
}
