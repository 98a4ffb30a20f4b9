// Stand-in for the Weibo SSO sdk's SdkUtils (not served): the device brand in upper case, and a store of
// the ids the tree's OAID providers read (kept in memory).
package com.weibo.ssosdk;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SdkUtils {
    private static final Map<String, String> sIds = new HashMap<>();

    public static String getBrand() {
        String brand = Build.MANUFACTURER;
        return brand == null ? "" : brand.toUpperCase(Locale.ROOT);
    }

    public static synchronized void recordId(Context context, String brand, String key, String value) {
        sIds.put(brand + "_" + key, value);
    }
}
