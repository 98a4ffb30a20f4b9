package com.zentezo.im5.fileduallane.utils;

import android.content.Context;

/** The uploader's application context, set when the upload manager is initialised. */
public class CommUtils {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
