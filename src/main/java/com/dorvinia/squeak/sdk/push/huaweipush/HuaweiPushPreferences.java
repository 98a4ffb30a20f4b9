/*
 * Stores the Huawei push token in a private SharedPreferences file behind a synchronized
 * singleton, so every caller reads and writes the same store.
 */
package com.dorvinia.squeak.sdk.push.huaweipush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class HuaweiPushPreferences {

    private static final String KEY_TOKEN = "token";

    private static volatile HuaweiPushPreferences mInstance;

    private SharedPreferences mPreferences;

    public final static synchronized HuaweiPushPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HuaweiPushPreferences(context);
        }
        return mInstance;
    }

    private HuaweiPushPreferences(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("huawei_push_preferences", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Falls back to an empty string when nothing is saved, which the manager's isEmpty checks
        // treat as having no token.
        return mPreferences.getString(KEY_TOKEN, "");
    }

    @SuppressLint("CommitPrefEdits")
    public HuaweiPushPreferences setToken(String value) {
        // commit writes synchronously on the calling thread; returning this allows chained calls.
        mPreferences.edit().putString(KEY_TOKEN, value).commit();
        return this;
    }
}
