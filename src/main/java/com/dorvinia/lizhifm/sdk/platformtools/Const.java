package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The client's identity as the protocol heads, the web pages and the analytics report it: its
 * version code, device type, channel, user-agent suffix and the analytics keys. Read once, when
 * the class is first used (the application context is set by then); callers copy the values into
 * their own statics.
 */
public class Const {

    /** The channel the app was published to; LoganLogTask reports "LizhiFM" as "0ZhiYa". */
    public static String channelID = "LizhiFM";
    /** The platform name sent in every request head and given to the web pages as "system". */
    public static String deviceType = "android";
    /** The app's version code from its manifest (0 when it can't be read). */
    public static int clientVersion = readVersionCode();
    /** Appended to the web views' user agent and sent as the net check's User-Agent. */
    public static String userAgentAfx = " LizhiFM/" + clientVersion + " ZhiYa/" + clientVersion;
    /** The app key under which the UMS analytics agent reports. */
    public static String marketKey = "zhiya";
    /** The app key under which the RDS agent reports. */
    public static String rdsKey = "zhiya";

    private static int readVersionCode() {
        try {
            Context context = ApplicationContext.getContext();
            if (context == null) {
                return 0;
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
