/*
 * Stores one boolean flag, whether the voice-identify welcome view has been shown. It lives in a
 * private preferences file named after the application's preferences name plus "_record", and the
 * getter and setter share that file.
 */
package com.dorvinia.squeak.recordbusiness.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesRecordUtils {

    public static final String KEY_IS_WELCOME_VOICE_IDENTIFY = "KEY_IS_WELCOME_VOICE_IDENTIFY";


    private static SharedPreferences getSharedPreferences() {
        // Opened on each call; the "_record" suffix keeps these keys out of the main preferences
        // file.
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_record", Context.MODE_PRIVATE);
    }


    public static boolean getWelcomViewShowBefore() {
        // Reads false until the setter has stored a value, so a first run sees false.
        return getSharedPreferences().getBoolean(KEY_IS_WELCOME_VOICE_IDENTIFY, false);
    }

    public static void setWelcomViewShowBefore(boolean isHasShowBefore) {
        // apply updates the in-memory value at once and writes to disk in the background.
        getSharedPreferences().edit().putBoolean(KEY_IS_WELCOME_VOICE_IDENTIFY, isHasShowBefore).apply();
    }



}
