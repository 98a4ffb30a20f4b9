/*
 * Serves a cross-process getInt call. It reads key and defValue from the request Bundle, looks the
 * key up in the named store from MmkvSharedPreferences, and returns the stored value or the
 * default under value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

/**
 * 跨进程sharedepreference getInt字段
 */
public class GetIntMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "getInt";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22687);
        String key = extras.getString("key");
        // A missing defValue reads as 0, so callers must send it to get any other default.
        int defValue = extras.getInt("defValue");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        int v = preferences.getInt(key, defValue);

        Bundle result = new Bundle();
        result.putInt("value", v);

        BlockTracer2.methodExit(22687);
        return result;
    }
}
