/*
 * Keeps RDS settings. A flag recording that client data has been posted for the app is stored in
 * the RDSAgent_v1 preferences file. An identifier is stored in a separate rds_agent_online_setting
 * file. The host URL is held only in memory and has a fallback. The static fields are shared by
 * all code in the process and are not persisted.
 */
package com.dorvinia.lizhifm.rds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

/**
 * RDS的持久化类文件
 */
public class RDSPreferences {
    private static final String RDS_DB_NAME = "RDSAgent_v1";

    /**
     * 10 * 1024 * 1024 = 10,485,760.
     */
    public static long maxLogFileSize = 10 * 1024 * 1024;

    public static long maxCacheFileSize = 0;

    /**
     * In-memory counterpart of the persisted hasPostClientDataInApp flag; it starts as false again
     * in each new process.
     */
    public static boolean hasPostClientDataInProcess = false;

    private static String host = "https://stats.example";

    public static boolean getHasPostClientDataInApp(Context context) {
        boolean b = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences(RDS_DB_NAME, Context.MODE_PRIVATE);
            // Returns false when the key is absent or reading the preferences fails.
            b = preferences.getBoolean("hasPostClientDataInApp", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static void setHasPostClientDataInApp(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(RDS_DB_NAME, Context.MODE_PRIVATE);
            // commit() writes synchronously. This method can only set the flag to true, never
            // clear it.
            preferences.edit().putBoolean("hasPostClientDataInApp", true).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String setIdentifier(Context context, String identifier) {
        SharedPreferences preferences = context.getSharedPreferences("rds_agent_online_setting", Context.MODE_PRIVATE);
        preferences.edit().putString("identifier", identifier).commit();
        // Reads back the value just committed, so the caller gets what is actually stored; it is
        // an empty string if nothing is stored under the key.
        return preferences.getString("identifier", "");
    }

    public static String getIdentifier(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("rds_agent_online_setting", Context.MODE_PRIVATE);
        return preferences.getString("identifier", "");
    }

    public static String getHost() {
        // A null or empty host given to setHost falls back to the default URL, so callers always
        // get a non-empty host.
        if(TextUtils.isEmpty(host))return "https://stats.example";
        return host;
    }

    public static void setHost(String host) {
        RDSPreferences.host = host;
    }
}
