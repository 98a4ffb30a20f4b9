// Stand-in for the old Weibo SDK's LogUtil (not served): only the switch callers set.
package com.sina.weibo.sdk.utils;

public class LogUtil {
    public static boolean sIsLogEnable = false;
}
