/*
 * Serves a cross-process getStringSet call. It reads key from the request and looks the set up in
 * the named store from MmkvSharedPreferences. The set is returned as an ArrayList under value,
 * because the Bundle carries it as a string list.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.ArrayList;
import java.util.Set;

/**
 * 获取StringSet
 */
public class GetStringSetMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "getStringSet";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22980);
        String key = extras.getString("key");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        Set<String> set = preferences.getStringSet(key, null);

        // A missing key returns a null Bundle rather than one without value, so callers must check
        // for null; no default is read from the request.
        if (set != null) {
            Bundle bundle = new Bundle();
            ArrayList<String> values = new ArrayList<String>(set);
            bundle.putStringArrayList("value", values);
            BlockTracer2.methodExit(22980);
            return bundle;
        }

        BlockTracer2.methodExit(22980);
        return null;
    }
}
