/*
 * Applies a batch of preference edits, sent as Bundles, to one named store from
 * MmkvSharedPreferences and commits them together. invoke reads the list under editor_bundles and
 * replays each Bundle through editor in list order. It then commits once and reports the outcome
 * under result. Each edit Bundle carries key, editor_method (a code from 1 to 8) and, for puts,
 * value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class EditorMethod implements SharedPreferencesProvider.MethodInvoke {

    /**
     * Codes read from editor_method; any other number, including a missing one read as 0, falls
     * through the switch and changes nothing.
     */
    static final int METHOD_putString = 1;
    static final int METHOD_putStringSet = 2;
    static final int METHOD_putInt = 3;
    static final int METHOD_putLong = 4;
    static final int METHOD_putFloat = 5;
    static final int METHOD_putBoolean = 6;
    static final int METHOD_remove = 7;
    static final int METHOD_clear = 8;

    static final String tag = "editor";

    private void editor(SharedPreferences.Editor editor, Bundle bundle) {
        BlockTracer2.methodEnter(22610);
        String key = bundle.getString("key");
        int method = bundle.getInt("editor_method");
        switch (method) {
            case METHOD_putString:
                editor.putString(key, bundle.getString("value"));
                break;
            case METHOD_putStringSet:
                // String sets travel as an ArrayList and are rebuilt as a HashSet, so duplicates
                // collapse; a missing list puts null.
                ArrayList<String> strings = bundle.getStringArrayList("value");
                Set<String> set = strings == null ? null : new HashSet<String>(strings);
                editor.putStringSet(key, set);
                break;
            case METHOD_putInt:
                editor.putInt(key, bundle.getInt("value"));
                break;
            case METHOD_putLong:
                editor.putLong(key, bundle.getLong("value"));
                break;
            case METHOD_putFloat:
                editor.putFloat(key, bundle.getFloat("value"));
                break;
            case METHOD_putBoolean:
                editor.putBoolean(key, bundle.getBoolean("value"));
                break;
            case METHOD_remove:
                editor.remove(key);
                break;
            case METHOD_clear:
                editor.clear();
                break;
        }
        BlockTracer2.methodExit(22610);
    }

    @Override
    public Bundle invoke(String name, Bundle extras) {
        BlockTracer2.methodEnter(22609);
        SharedPreferences preferences = MmkvSharedPreferences.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        List<Bundle> editors = extras.getParcelableArrayList("editor_bundles");
        // A missing list gives result false without touching the store, so the caller cannot tell
        // it apart from a failed commit.
        if (editors == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", false);
            BlockTracer2.methodExit(22609);
            return bundle;
        }
        Iterator<Bundle> itr = editors.iterator();
        while (itr.hasNext()) {
            Bundle bd = itr.next();
            editor(editor, bd);
        }
        Bundle result = new Bundle();
        // Only one commit follows the loop, so the reported result covers the whole batch rather
        // than each edit.
        result.putBoolean("result", editor.commit());
        BlockTracer2.methodExit(22609);
        return result;
    }
}
