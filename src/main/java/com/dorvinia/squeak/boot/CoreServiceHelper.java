/*
 * Stores the fully-exit setting in the app's private preferences and starts CoreService within the
 * app's own package.
 */
package com.dorvinia.squeak.boot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class CoreServiceHelper {

    /**
     * runService only logs its type argument, so any of these names starts the same service
     * intent.
     */
    public static final String CORESERVER_RUN_CONNECTION = "connection";
    public static final String CORESERVER_RUN_ALARM = "alarm";
    public static final String CORESERVER_RUN_AUTO = "auto";
    public static final String CORESERVER_RUN_NOOP = "noop";

    public static final String FULLY_EXIT = "settings_fully_exit";

    public static void setFullyExit(final boolean fullyExit) {
        Context context = ApplicationContext.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is on disk when this returns.
        sharedPreferences.edit().putBoolean(FULLY_EXIT, fullyExit).commit();
    }

    public static boolean getFullyExit() {
        Context context = ApplicationContext.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        // Returns true when the setting was never saved, so new preferences count as fully exited
        // until setFullyExit(false) is called.
        return sharedPreferences.getBoolean(FULLY_EXIT, true);
    }

    public static boolean runService(Context context, String type) {
        // The result is true whenever startService did not throw, which does not confirm that the
        // service started. An exception is logged and sets it to false.
        boolean hr = true;
        Ln.i("ensure service running, type=%s", new Object[]{type});
        try {
            Intent intent = new Intent(context, CoreService.class);
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startService(intent);
        } catch (Exception e) {
            Ln.e(e, "service running error");
            hr = false;
        }
        return hr;
    }
}
