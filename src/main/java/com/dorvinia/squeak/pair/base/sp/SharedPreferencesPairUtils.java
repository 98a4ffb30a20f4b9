/*
 * Stores, in a private preferences file named after the app's preferences name plus "_pair", the
 * app version code that was last recorded for the pair feature. This tells callers whether this is
 * the first entry since the installed version changed.
 */
package com.dorvinia.squeak.pair.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;

public class SharedPreferencesPairUtils {

    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext()
                .getSharedPreferences(ApplicationContext.getPreferencesName() + "_pair", Context.MODE_PRIVATE);
    }

    //每个版本首次进入时返回 true
    public final static String KEY_SAVED_VERSION = "KEY_SAVED_VERSION";

    public static boolean getIsFirstEnter() {
        int saveVersionCode = MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext());
        // Reads 0 when nothing is stored, so a fresh install counts as a first entry unless the
        // manifest version code is itself 0.
        int pairVersionCode = getSharedPreferences().getInt(KEY_SAVED_VERSION, 0);
        return saveVersionCode != pairVersionCode;
    }

    public static void setIsFirstEnter(boolean isFirst) {
        int saveVersionCode = MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext());
        // Whatever isFirst is, this stores the current version code, so getIsFirstEnter returns
        // false until the version code changes.
        getSharedPreferences().edit()
                .putInt(KEY_SAVED_VERSION, saveVersionCode)
                .apply();
    }
}
