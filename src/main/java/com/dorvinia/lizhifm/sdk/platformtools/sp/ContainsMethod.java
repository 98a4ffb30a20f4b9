/*
 * Answers a cross-process contains query by reading key from the request Bundle and checking it in
 * the named store from MmkvSharedPreferences. The answer comes back under value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

public class ContainsMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "contains";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22607);
        // A missing key arrives as null and is passed to contains as is.
        String key = extras.getString("key");
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        Bundle result = new Bundle();
        result.putBoolean("value", preferences.contains(key));
        BlockTracer2.methodExit(22607);
        return result;
    }
}
