/*
 * Holds process-wide network-check settings in static fields that any caller can set and read, so
 * a value set once is seen by every later reader. getCdnListUrl is the only accessor that does
 * more than return its field: it passes the stored URL through HttpRedirectUtils.redirect on each
 * call.
 */
package com.dorvinia.lizhifm.netcheck.checker.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.cdn.util.HttpRedirectUtils;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckRdsCallback;

public class NetCheckConfig {
    private static String gDefaultAddr = "";
    private static String mFeedbackUrl = "http://feedback.vendor.example/feedback";
    private static String mAppServerAddrString = "";
    private static long mUid = 0;
    private static String mYkid = "";
    /**
     * Never assigned here, so it starts at 0, which equals DECODE_LIZHI (also unassigned) rather
     * than DECODE_ZHIYA (1).
     */
    private static int mDecodeMethod;
    /**
     * Null until setNetCheckRdsCallback runs, so readers of getNetCheckRdsCallback must handle
     * null.
     */
    private static NetCheckRdsCallback mNetCheckRdsCallback;
    // 服务器地址列表
    private static String CDN_LIST_URL = "https://cdn.vendor.example/feedback/53d73ce3eef7cce7ca5189f113fa5807.json";
    public static int DECODE_LIZHI;
    public static int DECODE_ZHIYA = 1;

    public static String getDefaultAddr() {
        return gDefaultAddr;
    }

    public static void setDefaultAddr(String addr) {
        gDefaultAddr = addr;
    }

    public static String getFeedbackUrl() {
        return mFeedbackUrl;
    }

    public static void setFeedbackUrl(String addr) {
        mFeedbackUrl = addr;
    }

    public static String getAppServerAddrString() {
        return mAppServerAddrString;
    }

    public static void setAppServerAddrString(String addr) {
        mAppServerAddrString = addr;
    }

    public static String getCdnListUrl() {
        BlockTracer2.enter(10299);
        // The redirect is applied at read time and not stored, so setCdnListUrl replaces the input
        // URL and the next read redirects the new value.
        String url = HttpRedirectUtils.redirect(CDN_LIST_URL);
        BlockTracer2.exit(10299);
        return url;
    }

    public static void setCdnListUrl(String url) {
        CDN_LIST_URL = url;
    }

    public static long getUid() {
        return mUid;
    }

    public static void setUid(long uid) {
        mUid = uid;
    }

    public static String getYkid() {
        return mYkid;
    }

    public static void setYkid(String ykid) {
        mYkid = ykid;
    }

    public static int getDecodeMethod() {
        return mDecodeMethod;
    }

    public static void setDecodeMethod(int decodeMethod) {
        mDecodeMethod = decodeMethod;
    }

    public static NetCheckRdsCallback getNetCheckRdsCallback() {
        return mNetCheckRdsCallback;
    }

    public static void setNetCheckRdsCallback(NetCheckRdsCallback netCheckRdsCallback) {
        mNetCheckRdsCallback = netCheckRdsCallback;
    }
}
