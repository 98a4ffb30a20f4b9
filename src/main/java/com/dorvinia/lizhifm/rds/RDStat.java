package com.dorvinia.lizhifm.rds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.dorvinia.lizhifm.rds.util.RDSDataKeys;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The JSON texts of the first RDS version's payloads (RDSDevice adds the time): the device's
 * client data, full or simple, and one event with its label. Every failure gives "{}".
 */
public final class RDStat {

    private RDStat() {
    }

    public static String getClientDataString(Context context) {
        try {
            JSONObject object = simpleClientData(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            object.put(RDSDataKeys.resolution, dm.widthPixels + "*" + dm.heightPixels);
            object.put(RDSDataKeys.processors, Runtime.getRuntime().availableProcessors());
            object.put(RDSDataKeys.fingerprint, Build.FINGERPRINT);
            object.put(RDSDataKeys.country, Locale.getDefault().getCountry());
            object.put(RDSDataKeys.elapsedRealtime, SystemClock.elapsedRealtime());
            object.put(RDSDataKeys.uptimeMillis, SystemClock.uptimeMillis());
            object.put(RDSDataKeys.ismobiledevice, true);
            return object.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static String getSimpleClientDataString(Context context) {
        try {
            return simpleClientData(context).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static String getEventString(Context context, String eventId, String label) {
        try {
            JSONObject object = new JSONObject();
            object.put(RDSDataKeys.eventid, eventId);
            object.put(RDSDataKeys.label, label);
            object.put(RDSDataKeys.time, System.currentTimeMillis());
            return object.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static JSONObject simpleClientData(Context context) throws Exception {
        JSONObject object = new JSONObject();
        object.put(RDSDataKeys.platform, "android");
        object.put(RDSDataKeys.os_version, Build.VERSION.RELEASE);
        object.put(RDSDataKeys.brand, Build.BRAND);
        object.put(RDSDataKeys.devicename, Build.MODEL);
        object.put(RDSDataKeys.language, Locale.getDefault().getLanguage());
        object.put(RDSDataKeys.modulename, context.getPackageName());
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        object.put(RDSDataKeys.version, info.versionName);
        object.put(RDSDataKeys.vercode, String.valueOf(info.versionCode));
        return object;
    }
}
