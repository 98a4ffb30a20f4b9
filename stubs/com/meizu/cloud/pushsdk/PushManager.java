// Stand-in for Meizu push's PushManager (not served): Meizu push can't be had here, so register and
// unRegister do nothing and no receiver is ever called.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }
}
