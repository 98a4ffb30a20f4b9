/*
 * Stores and reads the app's chosen language string under the APP_LANGUAGE key of a private
 * SharedPreferences file named LANGUAGE_SETTING. Both getters return an empty string when nothing
 * has been stored.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

@Deprecated
public class LanguageUtils {


    private static final String languageKey ="APP_LANGUAGE";

    /**
     * Uses the application-wide context, so it can be called where no Context is at hand. It reads
     * the same file and key as the overload that takes a Context.
     */
    public static String getAppLanguage(){
        BlockTracer2.begin(47576);
        SharedPreferences sharedPreferences=  ApplicationContext.getContext().getSharedPreferences("LANGUAGE_SETTING",
                Context.MODE_PRIVATE);
        String language =sharedPreferences.getString(languageKey,"");
        BlockTracer2.end(47576);
        return language;
    }

    public static String getAppLanguage(Context context){
        BlockTracer2.begin(47577);
        SharedPreferences sharedPreferences= context.getSharedPreferences("LANGUAGE_SETTING",
                Context.MODE_PRIVATE);
        String language =sharedPreferences.getString(languageKey,"");
        BlockTracer2.end(47577);
        return language;
    }

    public static void setAppLanguage(String language,Context context){
        BlockTracer2.begin(47575);
        SharedPreferences sharedPreferences= context.getSharedPreferences("LANGUAGE_SETTING",
                Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the new value is visible to getAppLanguage in
        // memory straight away.
        sharedPreferences.edit().putString(languageKey,language).apply();
        BlockTracer2.end(47575);
    }

}
