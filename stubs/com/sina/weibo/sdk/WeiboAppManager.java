// Stand-in for the old Weibo SDK's WeiboAppManager (not served): no Weibo client can be had here,
// so getWbAppInfo() answers null (client not installed).
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAppManager {
    private static WeiboAppManager sInstance;

    private WeiboAppManager(Context context) {
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager(context);
        }
        return sInstance;
    }

    public WbAppInfo getWbAppInfo() {
        return null;
    }
}
