package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the WeChat or QQ client is installed on the device, so the share sheet can offer
 * that platform or say the client is missing.
 */
public class ClientAvailableUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
