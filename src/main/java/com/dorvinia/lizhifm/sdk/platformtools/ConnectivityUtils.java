package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Reads the state of the device's network: connected or not, Wi-Fi or mobile, the mobile
 * generation and the carrier. Callers compare the names of getCurrentNetworkType with "WiFi",
 * "2G", "3G", "4G", "无" (no network) and "未知" (unknown), and the numbers of getNetworkClass
 * with 1, 2, 3 (2G, 3G, 4G), -101 (Wi-Fi), 0 and -1 (no connection).
 */
public class ConnectivityUtils {

    public static final int NETWORK_CLASS_NONE = -1;
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_2G = 1;
    public static final int NETWORK_CLASS_3G = 2;
    public static final int NETWORK_CLASS_4G = 3;
    public static final int NETWORK_CLASS_WIFI = -101;

    public static final String NET_TYPE_WIFI = "WiFi";
    public static final String NET_TYPE_2G = "2G";
    public static final String NET_TYPE_3G = "3G";
    public static final String NET_TYPE_4G = "4G";
    public static final String NET_TYPE_NONE = "无";
    public static final String NET_TYPE_UNKNOWN = "未知";

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWIFI(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isRoaming(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isRoaming();
    }

    /**
     * The class of the active network: NETWORK_CLASS_WIFI, the mobile generation (2G/3G/4G),
     * NETWORK_CLASS_UNKNOWN for a mobile network of no known generation, NETWORK_CLASS_NONE when
     * nothing is connected.
     */
    public static int getNetworkClass() {
        NetworkInfo info = getActiveNetworkInfo(ApplicationContext.getContext());
        if (info == null || !info.isConnected()) {
            return NETWORK_CLASS_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_CLASS_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getMobileClass(info.getSubtype());
        }
        return NETWORK_CLASS_UNKNOWN;
    }

    private static int getMobileClass(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_CLASS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_CLASS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_CLASS_4G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /** The name of the active network's type for the given context (see the class comment). */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (getMobileClass(info.getSubtype())) {
                case NETWORK_CLASS_2G:
                    return NET_TYPE_2G;
                case NETWORK_CLASS_3G:
                    return NET_TYPE_3G;
                case NETWORK_CLASS_4G:
                    return NET_TYPE_4G;
                default:
                    return NET_TYPE_UNKNOWN;
            }
        }
        return NET_TYPE_UNKNOWN;
    }

    /** getNetworkType for the application's context. */
    public static String getCurrentNetworkType() {
        return getNetworkType(ApplicationContext.getContext());
    }

    /** The carrier's name, or "" when there is none or it can't be read. */
    public static String getNetProvider() {
        try {
            Context context = ApplicationContext.getContext();
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            Ln.e(e);
            return "";
        }
    }

    /** Whether a Wi-Fi proxy is set (the system's http.proxyHost). */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port);
    }

    /** Whether the active network runs over a VPN. */
    public static boolean isVpnUsed() {
        try {
            Context context = ApplicationContext.getContext();
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return info != null && info.isConnected();
        } catch (Exception e) {
            Ln.e(e);
            return false;
        }
    }

    /** The signal strength in dBm of the registered mobile cell, 0 when it can't be read. */
    public static int getMobileDbm() {
        try {
            Context context = ApplicationContext.getContext();
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = tm == null ? null : tm.getAllCellInfo();
            if (cells == null) {
                return 0;
            }
            for (CellInfo cell : cells) {
                if (!cell.isRegistered()) {
                    continue;
                }
                if (cell instanceof CellInfoLte) {
                    return ((CellInfoLte) cell).getCellSignalStrength().getDbm();
                }
                if (cell instanceof CellInfoWcdma) {
                    return ((CellInfoWcdma) cell).getCellSignalStrength().getDbm();
                }
                if (cell instanceof CellInfoGsm) {
                    return ((CellInfoGsm) cell).getCellSignalStrength().getDbm();
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return 0;
    }
}
