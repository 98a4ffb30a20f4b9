/*
 * Wraps the app's private preferences file, named by ApplicationContext, for a few flags,
 * version-keyed and session-keyed values, and generic int access. Every write goes through
 * apply(), which updates the in-memory values at once and writes to disk in the background. The
 * boolean getters default to true until a value is stored.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesUtils {
    private static final String IS_RECORD_VOICE = "is_record_voice";
    private static final String IS_FIRST_ENTER_MY_FRIEND = "IS_FIRST_ENTER_MY_FRIEND";
    private static final String IS_FIRST_GET_PERMISSION = "IS_FIRST_GET_PERMISSION";
    private static final String REUPLOAD_XIAOMI_PUSH_TOPIC = "reupload_xiaomi_push_topic";

    private static final String RONGYUN_TOKEN = "rongyun_token";
    private static final String SHOW_LIKE_DOT = "show_like_dot";

    /**
     * The key is the prefix plus the version, e.g. version 5 reads "reupload_xiaomi_push_topic5";
     * the default of true means each new version needs a reupload until
     * reuploadXiaomiPushTopicDone stores false for it.
     */
    public static boolean isNeedReUploadXiaomiPushTopic(int version) {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(REUPLOAD_XIAOMI_PUSH_TOPIC + version, true);
    }

    public static void reuploadXiaomiPushTopicDone(int version) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(REUPLOAD_XIAOMI_PUSH_TOPIC + version, false).apply();
    }

    /**
     * Non-positive session ids are ignored; session 1234 uses the key "rongyun_token1234".
     */
    public static void setRongYunToken(long sessionId, String token) {
        if (sessionId > 0) {
            ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                    .putString(RONGYUN_TOKEN + sessionId, token).apply();
        }
    }

    /**
     * Returns "" for a non-positive id or when no token is stored for that session.
     */
    public static String getRongYunToken(long sessionId) {
        return sessionId > 0 ? ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getString(RONGYUN_TOKEN + sessionId, "") : "";
    }

    public static void setIsRecordVoice(boolean isRecordVoice) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(IS_RECORD_VOICE, isRecordVoice).apply();
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public static boolean getIsRecordVoice() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(IS_RECORD_VOICE, true);
    }

    public static void setIsFirstEnterMyFriend(boolean isFirstEnterMyFriend) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(IS_FIRST_ENTER_MY_FRIEND, isFirstEnterMyFriend).apply();
    }

    public static boolean getIsFirstEnterMyFriend() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(IS_FIRST_ENTER_MY_FRIEND, true);
    }

    public static void setIsFirstGetPermission(boolean isFirstGetPermission) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(IS_FIRST_GET_PERMISSION, isFirstGetPermission).apply();
    }

    public static boolean getIsFirstGetPermission() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(IS_FIRST_GET_PERMISSION, true);
    }

    /**
     * Only putInt and getInt use these helpers; the other methods build the same preferences
     * inline.
     */
    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * Generic keys share the file with the named keys above, so callers must choose keys that
     * don't collide with them.
     */
    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }
}
