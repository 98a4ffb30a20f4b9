/*
 * Provides typed get and put helpers over the app's private SharedPreferences file, named by
 * ApplicationContext.getPreferencesName(). Every helper fetches that file again through
 * getPreferences. Each put creates its own editor and stores a single value with apply(). Getters
 * return false, 0, 0L or an empty string when a key is absent.
 */
package com.dorvinia.squeak.base.badge;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * 用户Prefs，提供查找或添加记录。
 */
@Deprecated
public class UserPrefs {
    /**
     * 新用户首次登录时间
     */
    public static final String NEW_USER_FIRST_LOGIN_TIME_PREFIX = "new_user_first_login_time_";
    /**
     * 新用户上次登录时间
     */
    public static final String NEW_USER_LAST_LOGIN_TIME_PREFIX = "new_user_last_login_time_";
    /**
     * 新用户总登录天数
     */
    public static final String NEW_USER_TOTAL_LOGIN_DAYS_PREFIX = "new_user_total_login_days_";
    /**
     * 新用户注册上报完成
     */
    public static final String NEW_USER_POST_EVENT_FINISH_PREFIX = "new_user_post_event_finish_";
    /**
     * 第一次初始化HomeActivity成功
     */
    private static final String FIRST_INIT_HOME_KEY = "is_first_time_init_home_activity_success";

    public static boolean getBoolean2(String key) {
        BlockTracer2.enter(2661);
        // A missing key and a stored false both give false.
        boolean nRet = getPreferences().getBoolean(key, false);
        BlockTracer2.exit(2661);
        return nRet;
    }

    private static SharedPreferences.Editor getEditor() {
        BlockTracer2.enter(2653);
        // A new editor is made per call, so each put applies exactly one value and no batch of
        // writes is grouped together.
        SharedPreferences.Editor editor = getPreferences().edit();
        BlockTracer2.exit(2653);
        return editor;
    }

    public static int getInt2(String key) {
        BlockTracer2.enter(2660);
        // An absent key reads as 0, the same as a stored 0.
        int i = getPreferences().getInt(key, 0);
        BlockTracer2.exit(2660);
        return i;
    }

    public static long getLong2(String key) {
        BlockTracer2.enter(2659);
        long l = getPreferences().getLong(key, 0);
        BlockTracer2.exit(2659);
        return l;
    }

    private static SharedPreferences getPreferences() {
        BlockTracer2.enter(2652);
        // The lookup runs on every call, and Android caches SharedPreferences by name, so all
        // helpers share one in-memory instance.
        SharedPreferences sharedPreferences = ApplicationContext
                .getContext()
                .getSharedPreferences(ApplicationContext.getPreferencesName(), Activity.MODE_PRIVATE);
        BlockTracer2.exit(2652);
        return sharedPreferences;
    }

    public static String getString2(String key) {
        BlockTracer2.enter(2655);
        // An empty string default means an absent key cannot be told apart from a stored empty
        // string.
        String s = getPreferences().getString(key, "");
        BlockTracer2.exit(2655);
        return s;
    }

    public static boolean isFirstInitHomeActivitySuccess() {
        BlockTracer2.enter(2662);
        // The lookup from getPreferences is repeated inline against the same file, and the result
        // is false until the key has been stored.
        boolean first = ApplicationContext
                .getContext()
                .getSharedPreferences(ApplicationContext.getPreferencesName(), Activity.MODE_PRIVATE)
                .getBoolean(FIRST_INIT_HOME_KEY, false);
        BlockTracer2.exit(2662);
        return first;
    }

    public static void putBoolean3(String key, boolean value) {
        BlockTracer2.enter(2658);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value even before the write finishes.
        getEditor().putBoolean(key, value).apply();
        BlockTracer2.exit(2658);
    }

    public static void putInt3(String key, int value) {
        BlockTracer2.enter(2657);
        getEditor().putInt(key, value).apply();
        BlockTracer2.exit(2657);
    }

    public static void putLong3(String key, long value) {
        BlockTracer2.enter(2656);
        getEditor().putLong(key, value).apply();
        BlockTracer2.exit(2656);
    }

    public static void putString3(String key, String value) {
        BlockTracer2.enter(2654);
        getEditor().putString(key, value).apply();
        BlockTracer2.exit(2654);
    }

}
