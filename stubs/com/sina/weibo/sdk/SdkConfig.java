// Stand-in for the old Weibo SDK's SdkConfig (not served): holds the aid the tree's SdkUtils reads; empty until set.
package com.sina.weibo.sdk;

public class SdkConfig {
    private static String sAid = "";

    public static String getAid() {
        return sAid;
    }

    public static void setAid(String aid) {
        sAid = aid == null ? "" : aid;
    }
}
