/*
 * Stores a per-peer boolean in a private preferences file named after the app's preferences name
 * plus "_im", keyed by KEY_IS_FIRST_OPEN_CHAT followed by the other user's id.
 */
package com.dorvinia.squeak.im.im.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesImUtils {
    public static final String KEY_IS_FIRST_OPEN_CHAT = "KEY_IS_FIRST_OPEN_CHAT";

    private static SharedPreferences getSharedPreferences(){
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_im",
                Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstOpenChatFromPair(long otherId){
        // Defaults to true, so a peer with no stored flag counts as a first open until the setter
        // writes false.
        return getSharedPreferences().getBoolean(KEY_IS_FIRST_OPEN_CHAT + otherId, true);
    }

    public static void setIsFirstOpenChatFromPair(long otherId, boolean isFirstEnter){
        getSharedPreferences().edit().putBoolean(KEY_IS_FIRST_OPEN_CHAT + otherId,isFirstEnter).apply();
    }
}
