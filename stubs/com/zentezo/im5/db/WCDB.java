// Stand-in for the loader class of the WCDB copy the IM5 SDK carried under com.zentezo.im5.db (the
// rest of it is the served com.tencent.wcdb:wcdb-android:1.0.8, which has no such class). Written from
// its callers (IM5DBHelper, CommonDBHelper): loadLib loads WCDB's native library before a database
// is opened.
package com.zentezo.im5.db;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public final class WCDB {
    private static volatile boolean loaded;

    private WCDB() {
    }

    public static void loadLib(Context context) {
        if (loaded) {
            return;
        }
        synchronized (WCDB.class) {
            if (!loaded) {
                ReLinker.loadLibrary(context, "wcdb");
                loaded = true;
            }
        }
    }
}
