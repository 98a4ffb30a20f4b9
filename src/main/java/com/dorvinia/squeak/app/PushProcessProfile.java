/*
 * Profile for the push process whose TAG is the package name plus ":push". onCreate logs and
 * initialises push RDS through ITRDSUtils, catching and logging any exception so a failure there
 * never escapes onCreate.
 */
package com.dorvinia.squeak.app;

import android.app.Application;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.utils.ITRDSUtils;

public class PushProcessProfile extends Profile {
    public static final String TAG = ApplicationContext.getPackageName() + ":push";

    public PushProcessProfile(Application appl) {
        super(appl);
    }

    @Override
    public void onCreate() {
        try {
            Ln.d("PushProcessProfile onCreate initPushRDS");
            ITRDSUtils.initPushRDS();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void onConfigurationChanged() {

    }
}
