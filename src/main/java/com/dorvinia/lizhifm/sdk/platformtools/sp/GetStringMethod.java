/*
 * Serves a cross-process getString call. It reads key and defValue from the request Bundle, looks
 * the key up in the named store from MmkvSharedPreferences, and returns the stored value or the
 * default under value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

/**
 * 跨进程sharedepreference getString字段
 */
class GetStringMethod implements SharedPreferencesProvider.MethodInvoke {

    static final String tag = "getString";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22720);
        String key = extras.getString("key");
        // A missing defValue reads as null, so an absent key then puts null under value.
        String defValue = extras.getString("defValue");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        String value = preferences.getString(key, defValue);

        Bundle result = new Bundle();
        result.putString("value", value);

        BlockTracer2.methodExit(22720);
        return result;
    }
}
