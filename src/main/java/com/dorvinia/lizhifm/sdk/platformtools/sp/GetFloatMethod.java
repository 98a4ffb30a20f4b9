/*
 * Serves a cross-process getFloat call. It reads key and defValue from the request Bundle, looks
 * the key up in the named store from MmkvSharedPreferences, and returns the stored value or the
 * default under value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

public class GetFloatMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "getFloat";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22670);
        String key = extras.getString("key");
        // A missing defValue reads as 0.0f.
        float defValue = extras.getFloat("defValue");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        float v = preferences.getFloat(key, defValue);

        Bundle result = new Bundle();
        result.putFloat("value", v);

        BlockTracer2.methodExit(22670);
        return result;
    }
}
