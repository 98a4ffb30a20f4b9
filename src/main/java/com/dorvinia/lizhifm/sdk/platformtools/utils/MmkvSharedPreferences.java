/*
 * Hands out MMKV key-value stores in place of SharedPreferences, opening either the default store
 * or a named one. When a store holds no keys yet, the old SharedPreferences file of the same name
 * is imported into it. The static initializer sets up MMKV with the application context before any
 * store opens. Imports run under the MMKV class lock and the count is checked again inside it, so
 * concurrent first callers import once. The overloads that take a context ignore it and delegate.
 */
package com.dorvinia.lizhifm.sdk.platformtools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.tencent.mmkv.MMKV;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class MmkvSharedPreferences {

    static {
        MMKV.initialize(ApplicationContext.getContext());
    }

    public static MMKV getSharedPreferences() {
        BlockTracer2.enter(28556);
        String preferencesName = ApplicationContext.getPreferencesName();
        // The default store is opened in multi-process mode.
        MMKV mmkv = MMKV.mmkvWithID(preferencesName, MMKV.MULTI_PROCESS_MODE);
        // An empty store triggers the import; if the old file is empty too, the import runs again
        // on each call.
        if (mmkv.count() <= 0) {
            try {
                synchronized (MMKV.class) {
                    if (mmkv.count() <= 0) {
                        //从旧的sharedPreferences中读取数据
                        Logz.i("MMKV", "mmkv size == 0...");
                        if (ApplicationContext.getContext() != null) {
                            mmkv.importFromSharedPreferences(ApplicationContext.getSharedPreferences(2));
                            Logz.i("MMKV", "import from SharedPreferences, mmkv size = " + mmkv.count());
                        }
                    }
                }
            } catch (Throwable e) {
                // Closes the trace before rethrowing so enter and exit calls stay paired.
                BlockTracer2.exit(28556);
                throw e;
            }
        }
        BlockTracer2.exit(28556);
        return mmkv;
    }

    /**
     * An empty name falls back to the default store. The default name, or any name opened with
     * MODE_PRIVATE, opens MMKV with MULTI_PROCESS_MODE; other modes are passed through unchanged.
     */
    public static MMKV getSharedPreferences(String name, int mode) {
        BlockTracer2.enter(28560);
        if (TextUtils.isEmpty(name)) {
            MMKV sharedPreferences = getSharedPreferences();
            BlockTracer2.exit(28560);
            return sharedPreferences;
        }
        int mmkvMode = mode;
        if (!ApplicationContext.getPreferencesName().equals(name)) {
            if (mode == Context.MODE_PRIVATE) {
                mmkvMode = MMKV.MULTI_PROCESS_MODE;
            }
        } else {
            mmkvMode = MMKV.MULTI_PROCESS_MODE;
        }
        MMKV mmkv = MMKV.mmkvWithID(name, mmkvMode);
        if (mmkv.count() <= 0) {
            try {
                synchronized (MMKV.class) {
                    if (mmkv.count() <= 0) {
                        // 从旧的sharedPreferences中读取数据
                        Logz.i("MMKV", "mmkv size == 0...");
                        if (ApplicationContext.getContext() != null) {
                            // The legacy file is opened with the caller's original mode, not the
                            // mapped MMKV mode.
                            mmkv.importFromSharedPreferences(ApplicationContext.getContext().getSharedPreferences(name, mode));
                            Logz.i("MMKV", "import from SharedPreferences, mmkv size = " + mmkv.count());
                        }
                    }
                }
            } catch (Throwable e) {
                BlockTracer2.exit(28560);
                throw e;
            }
        }
        BlockTracer2.exit(28560);
        return mmkv;
    }

    /**
     * The default store, for callers that pass a context; the stores always use the application
     * context.
     */
    public static MMKV getSharedPreferences(Context context) {
        return getSharedPreferences();
    }

    /**
     * The context is unused; name and mode are handled as in the two-argument overload.
     */
    public static MMKV getSharedPreferences(Context context, String name, int mode) {
        return getSharedPreferences(name, mode);
    }

}
