/*
 * Copies every entry of a named store from MmkvSharedPreferences into one Bundle under the same
 * keys, so it can be returned across processes. Strings, ints, floats, longs and booleans are
 * copied with their own put call, and sets go in as a Serializable HashSet. Values of any other
 * type are skipped, and a null map from getAll gives a null result.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GetAllMethod implements SharedPreferencesProvider.MethodInvoke {

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22629);
        // The key is read and discarded, so it does not narrow the result.
        extras.getString("key");

        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();

        if (map != null) {
            Bundle bundle = new Bundle();

            Iterator<? extends Map.Entry<String, ?>> itr = map.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, ?> entry = itr.next();
                Object value = entry.getValue();

                if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Set) {
                    // A new HashSet holds the same elements as the store's set, which gives the
                    // Bundle a Serializable copy rather than the store's own set.
                    bundle.putSerializable(entry.getKey(), new HashSet<Object>((Set<?>) value));
                }
            }

            BlockTracer2.methodExit(22629);
            return bundle;
        }

        BlockTracer2.methodExit(22629);
        return null;
    }
}
