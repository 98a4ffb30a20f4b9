package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * The client's identity in requests: version, device type, channel and the user-agent suffix that
 * the web views and the network check send. Written from its callers (PBHelper, RequestHeaders,
 * the startup tasks, the web views).
 */
public class Const {

    /** The client version sent in every protocol head. */
    public static int clientVersion = 1;

    public static String deviceType = "android";

    /** The market channel the build is for. */
    public static String channelID = "squeak";

    /** The analytics app key. */
    public static String marketKey = "squeak";

    public static String rdsKey = "squeak";

    /** Appended to user agents so the servers know the app. */
    public static String userAgentAfx = " squeak/" + clientVersion + " (" + channelID + ")";

    public static String getUserAgentAfx() {
        return userAgentAfx;
    }
}
