// Stand-in for Xiaomi MiPush's MiPushClient (not served): MiPush can't be had here, so register and
// unregister do nothing and no receiver is ever called.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void clearNotification(Context context) {
    }
}
