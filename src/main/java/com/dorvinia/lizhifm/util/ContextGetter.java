package com.dorvinia.lizhifm.util;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * The application context, for the share and pay code that has no context of its own at hand.
 */
public class ContextGetter {

    public static Context applicationContext() {
        return ApplicationContext.getContext();
    }
}
