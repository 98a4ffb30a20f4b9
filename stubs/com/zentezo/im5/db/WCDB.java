// Stand-in for the loader class of the WCDB copy the IM5 SDK carried under com.zentezo.im5.db.
// Written from its callers (IM5DBHelper, CommonDBHelper), which call loadLib before a database is
// opened. The IM5 databases open through Android's own SQLite here (android.database.sqlite, which
// runs on a device and under Robolectric; the served WCDB needs its native library, which the JVM
// can't load), so there is no native library to load: loadLib only notes that it was called.
package com.zentezo.im5.db;

import android.content.Context;

public final class WCDB {
    private static volatile boolean loaded;

    private WCDB() {
    }

    public static void loadLib(Context context) {
        loaded = true;
    }
}
