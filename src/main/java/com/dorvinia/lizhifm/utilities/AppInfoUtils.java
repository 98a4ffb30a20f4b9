package com.dorvinia.lizhifm.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * App information for the audio libraries (written from RtmpPlayThread, which names its native
 * crash folder by the app version): the versionName of the app's manifest, "" if unknown.
 */
public class AppInfoUtils {

    public static String getVersionNameFromManifest(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
