/*
 * Typed get and put helpers over one SharedPreferences file, auth_guide_config_sdk. The file is
 * fetched afresh on every call through PacketInfo.IAuthSP and PacketInfo.context, so both must be
 * set first.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.SharedPreferences;

public class AuthStateSP {
    public static SharedPreferences getPrefs(){
        return PacketInfo.IAuthSP.getSharedPreferences(PacketInfo.context,"auth_guide_config_sdk");
    }

    public static void put(final String key, final int value){
        // Each put commits synchronously and blocks the caller until the write finishes.
        getPrefs().edit().putInt(key,value).commit();
    }

    public static void put(final String key, final long value){
        getPrefs().edit().putLong(key,value).commit();
    }

    public static void put(final String key, final boolean value){
        getPrefs().edit().putBoolean(key,value).commit();
    }

    public static void put(final String key, final String value){
        getPrefs().edit().putString(key,value).commit();
    }

    public static int get(String key, int defaultValue){
        return getPrefs().getInt(key,defaultValue);
    }

    public static long get(String key, long defaultValue){
        return getPrefs().getLong(key,defaultValue);
    }

    public static boolean get(String key, boolean defaultValue){
        return getPrefs().getBoolean(key,defaultValue);
    }

    public static String get(String key){
        // A missing string key yields an empty string rather than null.
        return getPrefs().getString(key,"");
    }
}
