/*
 * Finds a device IP address as a string, trying the Wi-Fi connection's address first and then
 * scanning network interfaces. Each path yields null when it finds nothing, and getIpAddress turns
 * a null or empty result, or any exception, into "".
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IPUtils {

    public static String getIpAddress(Context context) {
        BlockTracer2.enter(9331);
        try {
            // 第一种方式：通过WifiManger获取IP地址
            String addressFormWifiManger = getIpAddressFormWifiManger(context);

            // An empty or null Wi-Fi result falls back to the interface scan.
            if (android.text.TextUtils.isEmpty(addressFormWifiManger)) {
                // 第二种方式：直接从网络接口中获取IP地址
                addressFormWifiManger = getIpAddressFormNetwork();
            }

            String result = android.text.TextUtils.isEmpty(addressFormWifiManger) ? "" : addressFormWifiManger;
            BlockTracer2.exit(9331);
            return result;
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(9331);
        return "";
    }

    private static String getIpAddressFormWifiManger(Context context) {
        BlockTracer2.enter(9332);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            BlockTracer2.exit(9332);
            return null;
        }

        // An address of 0 means no address is assigned, so the scan fallback is used instead.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            String ipAddress = intToIp(wifiManager.getConnectionInfo().getIpAddress());
            BlockTracer2.exit(9332);
            return ipAddress;
        }
        BlockTracer2.exit(9332);
        return null;
    }

    private static String intToIp(int ipInt) {
        BlockTracer2.enter(9333);
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        String lastStr = sb.toString();
        BlockTracer2.exit(9333);
        return lastStr;
    }

    private static String getIpAddressFormNetwork() throws SocketException {
        BlockTracer2.enter(9334);
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        String ipAddress;
        while (en.hasMoreElements()) {
            Enumeration<InetAddress> inetAddresses = en.nextElement().getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress address = inetAddresses.nextElement();
                // Returns the first address that is neither loopback nor link-local, in
                // enumeration order; this may be an IPv6 address.
                if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                    ipAddress = address.getHostAddress();
                    BlockTracer2.exit(9334);
                    return ipAddress;
                }
            }
        }
        BlockTracer2.exit(9334);
        return null;
    }


}
