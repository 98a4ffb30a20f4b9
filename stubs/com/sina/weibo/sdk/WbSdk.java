// Stand-in for the old Weibo SDK's WbSdk (not in the served Weibo 11.11.1): a sign-in/share platform that can't be had here.
// install() only records the app info; nothing talks to a Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
