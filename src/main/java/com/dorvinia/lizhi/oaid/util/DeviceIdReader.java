package com.dorvinia.lizhi.oaid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device identifiers that need no permission: the Android id of this app's context, the
 * device's serial (where the platform still gives it) and its build fingerprint.
 */
public class DeviceIdReader {

    private static final String UNKNOWN = "UNKNOWN";

    @SuppressLint("HardwareIds")
    public static String readContextId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? UNKNOWN : id;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String readIdOne() {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null ? UNKNOWN : serial;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    public static String readIdTwo() {
        return Build.FINGERPRINT == null ? UNKNOWN : Build.FINGERPRINT;
    }
}
