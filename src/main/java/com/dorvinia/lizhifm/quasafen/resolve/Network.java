/*
 * Detects changes of the local IP by remembering the last address seen in a static field.
 */
package com.dorvinia.lizhifm.quasafen.resolve;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 网络帮助类，主要处理 IP 的变更
 */
public final class Network {

    private static String previousIp = "";

    public static String getIp() {
        try {
            // Connecting a UDP socket sends no packet; it only makes the system choose a route, so
            // the local address is the one used for outgoing traffic.
            DatagramSocket sock = new DatagramSocket();
            sock.connect(InetAddress.getByName("114.114.114.114"), 53);
            InetAddress localInetAddress = sock.getLocalAddress();
            sock.close();
            return localInetAddress.getHostAddress();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized static boolean isNetworkChanged() {
        String currentIP = getIp();
        // Because previousIp starts empty, the first successful lookup reports a change. A failed
        // lookup also yields "", so two failures in a row report no change.
        if (currentIP.equals(previousIp)) {
            return false;
        } else {
            previousIp = currentIP;
            return true;
        }
    }
}
