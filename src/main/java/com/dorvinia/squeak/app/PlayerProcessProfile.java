/*
 * Profile for the player process: onCreate loads four native libraries and configuration changes
 * are ignored. TAG is the package name with a ":player" suffix.
 */
package com.dorvinia.squeak.app;

import android.app.Application;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class PlayerProcessProfile extends Profile {
    public static final String TAG = ApplicationContext.getPackageName() + ":player";

    public PlayerProcessProfile(Application appl) {
        super(appl);
    }

    @Override
    public void onCreate() {
        LoadLibrary.load("audioprocess");
        LoadLibrary.load("encoder");
        LoadLibrary.load("decoder");
        LoadLibrary.load("resample");
    }

    @Override
    public void onConfigurationChanged() {

    }
}
