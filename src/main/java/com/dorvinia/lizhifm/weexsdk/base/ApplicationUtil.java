package com.dorvinia.lizhifm.weexsdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The Weex sdk's view of the app: the application context (WeexManager sets mContext at init) and
 * the app's name, version and debug flag, read from the package manager.
 */
public class ApplicationUtil {

    public static Context mContext;

    public static String getAppName() {
        if (mContext == null) {
            return "";
        }
        CharSequence label = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isDebug() {
        return mContext != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo getPackageInfo() {
        if (mContext == null) {
            return null;
        }
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
