/*
 * Serves a cross-process getBoolean call. It reads key and defValue from the request Bundle, looks
 * the key up in the named store from MmkvSharedPreferences, and returns the stored value or the
 * default under value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

public class GetBooleanMethod implements SharedPreferencesProvider.MethodInvoke {

    public static final String tag = "getBoolean";

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22656);
        String key = extras.getString("key");
        // A missing defValue reads as false, so callers must send it to get true as the default.
        boolean defValue = extras.getBoolean("defValue");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        boolean value = preferences.getBoolean(key, defValue);

        Bundle result = new Bundle();
        result.putBoolean("value", value);

        BlockTracer2.methodExit(22656);
        return result;
    }
}
