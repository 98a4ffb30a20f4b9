/*
 * Reads and writes values in the app's private SharedPreferences file, named by
 * ApplicationContext.getPreferencesName(). Every accessor opens that same file, so a key written
 * by putString can be read back by getString.
 */
package com.dorvinia.squeak.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesUtils {

    private static final String IS_FIRST_TIME_INIT_HOME_ACTIVITY_SUCCESS = "is_first_time_init_home_activity_success";

    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(),
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public static void putString(String key, String value) {
        // apply() queues the disk write in the background, but getString sees the new value at
        // once.
        getEditor().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    /**
     * 是否首次初始化首页成功
     */
    public static boolean isFirstTimeInitHomeActivitySuccess() {
        // Returns false when the flag was never stored, and nothing in this class writes it.
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(),
                Context.MODE_PRIVATE).getBoolean(IS_FIRST_TIME_INIT_HOME_ACTIVITY_SUCCESS, false);
    }

}
