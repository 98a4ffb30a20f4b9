package com.wbtech.cobubclient.utils;

import android.text.format.Formatter;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.vidageek.mirror.dsl.Mirror;

/**
 * 获取网络信息的工具类
 *
 */
public class NetworkUtil {
    /**
     * 获取当前设备中所有非回环网络接口的名称、IP 地址和 MAC 地址
     *
     * @return 每项为 "名称,IP,MAC" 的列表
     */
    public static List<String> getAllNetwork() {
        // Stays empty when the interface listing fails as a whole. Entries added before a later
        // exception are kept.
        List<String> networks = new ArrayList<>();

        try {
            Object en = new Mirror().on(Base16.decode("959e899ed1919a8bd1b19a8b88908d94b6918b9a8d999e9c9a")).invoke().method(Base16.decode("989a8bb19a8b88908d94b6918b9a8d999e9c9a8c")).withoutArgs();
            // The enumeration is walked through reflected methods, so each element comes back as
            // Object and is cast.
            Method hasMoreEMtd = new Mirror().on(Enumeration.class).reflect().method(Base16.decode("979e8cb2908d9aba939a929a918b8c")).withoutArgs();
            Method nxtEMtd = new Mirror().on(Enumeration.class).reflect().method(Base16.decode("919a878bba939a929a918b")).withoutArgs();

            while ((Boolean) hasMoreEMtd.invoke(en)) {
                NetworkInterface networkInterface = (NetworkInterface) nxtEMtd.invoke(en);

                // Loopback interfaces are never reported.
                if (networkInterface.isLoopback()) {
                    continue;
                }

                String ipaddr = "";
                String macStr = "";

                byte[] macBytes = networkInterface.getHardwareAddress();

                if (macBytes != null && macBytes.length > 0) {
                    macStr = Utils.formatMacAddress(Utils.macBytesToString(macBytes));
                }

                // Interfaces with no hardware address, or an all-zero one, are skipped entirely,
                // so the list may be shorter than the interface count.
                if (macStr.isEmpty() || macStr.equals("000000000000")) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                     enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }

                    String ipAddress = inetAddress.getHostAddress();

                    // Keeps the first non-loopback address shorter than 15 characters. In practice
                    // this selects IPv4 text, since IPv6 text is usually longer. If none
                    // qualifies, the IP field stays "".
                    if (ipAddress.length() < 15) {
                        ipaddr = ipAddress;
                        break;
                    }
                }

                // Display names containing commas would make this three-field format ambiguous.
                networks.add(networkInterface.getDisplayName() + "," + ipaddr + "," + macStr);
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return networks;
    }

    /**
     * 获取 BSSID 字符串
     *
     * @return BSSID
     */
    public static String getBSSID() {
        // The same empty-string fallback as in getSSID and getWifiIp: any failure or null yields
        // "".
        String ret = "";
        try {
            Object wm = new Mirror().on(ApplicationContext.getContext()).invoke().method(Base16.decode("989a8bac868c8b9a92ac9a8d89969c9a")).withArgs(Base16.decode("88969996"));
            Object mWifiInfo = new Mirror().on(wm).invoke().method(Base16.decode("989a8bbc9091919a9c8b969091b6919990")).withArgs();

            // No connection info means "" is returned without any further call.
            if (mWifiInfo != null) {
                ret = (String) new Mirror().on(mWifiInfo).invoke().method(Base16.decode("989a8bbdacacb6bb")).withoutArgs();
                if (ret == null) {
                    ret = "";
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return ret;
    }

    /**
     * 获取 WIFI SSID 名称
     *
     * @return wifi ssid
     */
    public static String getSSID() {
        String ret = "";
        try {
            Object wm = new Mirror().on(ApplicationContext.getContext()).invoke().method(Base16.decode("989a8bac868c8b9a92ac9a8d89969c9a")).withArgs(Base16.decode("88969996"));
            Object mWifiInfo = new Mirror().on(wm).invoke().method(Base16.decode("989a8bbc9091919a9c8b969091b6919990")).withArgs();

            if (mWifiInfo != null) {
                // The platform may return the SSID wrapped in quotes or as a placeholder; it is
                // passed through unchanged.
                ret = (String) new Mirror().on(mWifiInfo).invoke().method(Base16.decode("989a8bacacb6bb")).withoutArgs();
                if (ret == null) {
                    ret = "";
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return ret;
    }

    /**
     * 获取 WIFI IP 地址
     *
     * @return wifi ip 地址
     */
    public static String getWifiIp() {
        String ret = "";

        try {
            Object wm = new Mirror().on(ApplicationContext.getContext()).invoke().method(Base16.decode("989a8bac868c8b9a92ac9a8d89969c9a")).withArgs(Base16.decode("88969996"));
            Object mWifiInfo = new Mirror().on(wm).invoke().method(Base16.decode("989a8bbc9091919a9c8b969091b6919990")).withArgs();

            if (mWifiInfo != null) {
                int ip = (Integer) new Mirror().on(mWifiInfo).invoke().method(Base16.decode("989a8bb68fbe9b9b8d9a8c8c")).withoutArgs();
                ret = Formatter.formatIpAddress(ip);
                if (ret == null) {
                    ret = "";
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return ret;
    }
}
