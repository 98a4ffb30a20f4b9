package com.dorvinia.squeak.common.base.utils;

import android.util.Log;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.squeak.base.utils.ShowUtils;

/**
 * Diagnostics for testers: in a debug build they log, and showTestLog also shows the text as a
 * toast; in a release build they do nothing.
 */
public class TestAccountUtils {
    private static final String TAG = "TestAccountUtils";

    public static boolean isDebug() {
        return ApplicationUtils.IS_DEBUG;
    }

    public static void log(String msg) {
        if (isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void showTestLog(final String msg) {
        if (!isDebug()) {
            return;
        }
        log(msg);
        // Toasts need the main thread; callers report from network and push threads too.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShowUtils.toastShortMsg(ApplicationContext.getContext(), msg);
            }
        });
    }
}
