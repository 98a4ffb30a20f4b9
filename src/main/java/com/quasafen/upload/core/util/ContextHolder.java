package com.quasafen.upload.core.util;

import android.content.Context;

/**
 * The application context the upload was set up with (CosXmlSimpleService).
 */
public final class ContextHolder {
    private static Context appContext;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
