package com.dorvinia.lizhifm.lzlogan.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts written at the head of the log: app version, Android version, phone model.
 */
public class SystemInfoUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
