/*
 * Stores three string IDs for live animation and gift-group configuration in a private preferences
 * file named after the app's preferences name plus "_live". Each getter returns null when nothing
 * was stored. Each setter writes with apply, which updates the in-memory value at once and saves
 * to disk in the background.
 */
package com.dorvinia.squeak.live.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesLiveUtils {

    /**
     * The key text differs from the method names that use it. It is the key on disk, so changing
     * it would orphan values already stored.
     */
    public static final String KEY_ANIM_EFFECT_PAKS = "KEY_ANIM_EFFECT_PAKS";

    public static final String KEY_GIFT_GROUP_PERFORMANCE_ID = "KEY_GIFT_GROUP_PERFORMANCE_ID";

    public static final String KEY_GIFT_GROUP_GUEST_PERFORMANCE_ID = "KEY_GIFT_GROUP_GUEST_PERFORMANCE_ID";

    /**
     * Looked up again on every call. Android caches SharedPreferences per file name, so repeated
     * calls reach the same object.
     */
    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName()+ "_live", Context.MODE_PRIVATE);
    }

    /**
     *获取动画特效效果的配置ID
     * @return
     */
    public static String getAnimEffectPerformanceId() {
        return getSharedPreferences().getString(KEY_ANIM_EFFECT_PAKS, null);
    }

    /**
     * 设置动画特效效果的对应的配置版本id
     * @param animEffectPerfermanceId
     */
    public static void setAnimEffectPerformanceId(String animEffectPerfermanceId) {
        getSharedPreferences().edit().putString(KEY_ANIM_EFFECT_PAKS, animEffectPerfermanceId).apply();
    }

    public static String getGiftGroupPerformanceId() {
        return getSharedPreferences().getString(KEY_GIFT_GROUP_PERFORMANCE_ID, null);
    }

    public static void setGiftGroupPerformanceId(String animEffectPerfermanceId) {
        getSharedPreferences().edit().putString(KEY_GIFT_GROUP_PERFORMANCE_ID, animEffectPerfermanceId).apply();
    }

    public static String getGiftGroupGuestPerformanceId() {
        return getSharedPreferences().getString(KEY_GIFT_GROUP_GUEST_PERFORMANCE_ID, null);
    }

    public static void setGiftGroupGuestPerformanceId(String animEffectPerfermanceId) {
        getSharedPreferences().edit().putString(KEY_GIFT_GROUP_GUEST_PERFORMANCE_ID, animEffectPerfermanceId).apply();
    }


}
