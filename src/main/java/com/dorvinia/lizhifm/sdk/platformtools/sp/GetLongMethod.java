/*
 * Serves a cross-process getLong call. It reads key and defValue from the request Bundle, looks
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
 * 跨进程sharedepreference getLong字段
 */
public class GetLongMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "getLong";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22696);
        String key = extras.getString("key");
        // A missing defValue reads as 0L, so callers must send it to get any other default.
        long defValue = extras.getLong("defValue");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        long value = preferences.getLong(key, defValue);

        Bundle result = new Bundle();
        result.putLong("value", value);

        BlockTracer2.methodExit(22696);
        return result;
    }
}
