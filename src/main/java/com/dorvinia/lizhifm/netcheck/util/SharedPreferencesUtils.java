/*
 * Reads and writes small settings through two stores: string values go to the app's private
 * SharedPreferences file named by ApplicationContext.getPreferencesName(), while the app type goes
 * to the MmkvSharedPreferences store under the key "app_name". Each call fetches its store afresh,
 * so no preferences object is held here.
 */
package com.dorvinia.lizhifm.netcheck.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

public class SharedPreferencesUtils {

    private static final String APP_NAME = "app_name";
    public static final int LIZHI_APP = 1;
    public static final int SUGAR_APP = 2;
    public static final int TIYA_APP = 3;


    /**
     * Each call makes a new editor, so every put is applied on its own.
     */
    private static SharedPreferences.Editor getEditor() {
        BlockTracer2.begin(15606);
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        BlockTracer2.end(15606);
        return edit;
    }

    private static SharedPreferences getSharedPreferences() {
        BlockTracer2.begin(15605);
        SharedPreferences sharedPreferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Activity.MODE_PRIVATE);
        BlockTracer2.end(15605);
        return sharedPreferences;
    }


    public static void putString(String key, String value) {
        BlockTracer2.begin(15607);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getEditor().putString(key, value).apply();
        BlockTracer2.end(15607);
    }

    public static String getString(String key) {
        BlockTracer2.begin(15608);
        // A missing key yields "" rather than null.
        String result = getSharedPreferences().getString(key, "");
        BlockTracer2.end(15608);
        return result;
    }

    public static int getAppType() {
        BlockTracer2.begin(15609);
        // With no stored value the default is SUGAR_APP (2), so an install that never called
        // putAppType reports that type.
        int appType = MmkvSharedPreferences.getSharedPreferences().getInt(APP_NAME, SUGAR_APP);
        BlockTracer2.end(15609);
        return appType;
    }

    public static void putAppType(int appType) {
        BlockTracer2.begin(15610);
        MmkvSharedPreferences.getSharedPreferences().edit().putInt(APP_NAME, appType).apply();
        BlockTracer2.end(15610);
    }
}
