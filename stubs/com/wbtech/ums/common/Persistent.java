/*
 * Stand-in for the Cobub Razor UMS SDK's settings store (com.wbtech.ums.common.Persistent; the
 * vendor jar is obfuscated and no registry serves it). Written from the callers (app.analytics
 * UmsAgent, RetryPoster, EventPoster, ServerUtils, CobubUtil): it keeps every value they set in
 * the app's SharedPreferences "cobub_ums_settings" and gives it back; the stored client-data
 * texts go to "cobub_ums_clientdata". Until a Context has been seen the values live in memory.
 */
package com.wbtech.ums.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Persistent {

    private static final String PREFS = "cobub_ums_settings";
    private static final String PREFS_CLIENT_DATA = "cobub_ums_clientdata";
    private static final String KEY_APPKEY = "appkey";
    private static final String KEY_HOST = "host";
    private static final String KEY_POLICY = "report_policy";
    private static final String KEY_CLIENT_DATA_POSTED = "client_data_posted";
    private static final String KEY_APPLIST_TIME = "applist_report_time";
    private static final String KEY_CHECK_CODE = "check_apps_code";

    private static volatile Context appContext;
    private static final Map<String, Object> memory = new ConcurrentHashMap<>();
    private static final Map<String, String> memoryClientData = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context, String name) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        Context c = appContext;
        return c == null ? null : c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        return prefs(context, PREFS);
    }

    /** A stored value by its key ("" when none). */
    public static String getString(Context context, String key) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            Object v = memory.get(key);
            return v == null ? "" : v.toString();
        }
        return sp.getString(key, "");
    }

    /** Stores the app key. */
    public static void setAppKey(Context context, String appkey) {
        putString(context, KEY_APPKEY, appkey);
    }

    /** Whether the full client data has been posted once (setClientDataPosted sets it). */
    public static boolean isClientDataPosted(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return Boolean.TRUE.equals(memory.get(KEY_CLIENT_DATA_POSTED));
        }
        return sp.getBoolean(KEY_CLIENT_DATA_POSTED, false);
    }

    /** Marks the full client data as posted. */
    public static void setClientDataPosted(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            memory.put(KEY_CLIENT_DATA_POSTED, Boolean.TRUE);
        } else {
            sp.edit().putBoolean(KEY_CLIENT_DATA_POSTED, true).apply();
        }
    }

    /** Stores the check-apps code of a confirmed post. */
    public static void setCheckAppsCode(int code) {
        SharedPreferences sp = prefs(null);
        if (sp == null) {
            memory.put(KEY_CHECK_CODE, code);
        } else {
            sp.edit().putInt(KEY_CHECK_CODE, code).apply();
        }
    }

    /** The check-apps code the server confirmed (setCheckAppsCode stores it), which the payload builders take. */
    public static int getCheckCode() {
        SharedPreferences sp = prefs(null);
        if (sp == null) {
            Object v = memory.get(KEY_CHECK_CODE);
            return v instanceof Integer ? (Integer) v : 0;
        }
        return sp.getInt(KEY_CHECK_CODE, 0);
    }

    /** Keeps a client-data text that could not be posted, for a later flush. */
    public static void saveClientData(String info) {
        if (info == null) {
            return;
        }
        String key = String.valueOf(System.currentTimeMillis()) + "_" + info.hashCode();
        SharedPreferences sp = prefs(null, PREFS_CLIENT_DATA);
        if (sp == null) {
            memoryClientData.put(key, info);
        } else {
            sp.edit().putString(key, info).apply();
        }
    }

    /** The kept client-data texts by key. */
    public static Map<String, ?> getSavedClientData() {
        SharedPreferences sp = prefs(null, PREFS_CLIENT_DATA);
        if (sp == null) {
            return new HashMap<>(memoryClientData);
        }
        return sp.getAll();
    }

    /** Drops a kept client-data text once posted. */
    public static void removeSavedClientData(String key) {
        SharedPreferences sp = prefs(null, PREFS_CLIENT_DATA);
        if (sp == null) {
            memoryClientData.remove(key);
        } else {
            sp.edit().remove(key).apply();
        }
    }

    /** Stores the report policy (0: keep and send later, 1: send at once). */
    public static void setReportPolicy(Context context, int policy) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            memory.put(KEY_POLICY, policy);
        } else {
            sp.edit().putInt(KEY_POLICY, policy).apply();
        }
    }

    /** The report policy; 1 (send at once) until one is set. */
    public static int getReportPolicy(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            Object v = memory.get(KEY_POLICY);
            return v instanceof Integer ? (Integer) v : 1;
        }
        return sp.getInt(KEY_POLICY, 1);
    }

    /** When the installed-apps list was last reported (ms), 0 if never. */
    public static long getAppListReportTime(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            Object v = memory.get(KEY_APPLIST_TIME);
            return v instanceof Long ? (Long) v : 0L;
        }
        return sp.getLong(KEY_APPLIST_TIME, 0L);
    }

    public static void setAppListReportTime(Context context, long time) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            memory.put(KEY_APPLIST_TIME, time);
        } else {
            sp.edit().putLong(KEY_APPLIST_TIME, time).apply();
        }
    }

    /** Stores the report server's base address. */
    public static void setHost(Context context, String host) {
        putString(context, KEY_HOST, host);
    }

    /** The report server's base address ("" until set). */
    public static String getHost(Context context) {
        return getString(context, KEY_HOST);
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
        } else {
            sp.edit().putString(key, value).apply();
        }
    }
}
