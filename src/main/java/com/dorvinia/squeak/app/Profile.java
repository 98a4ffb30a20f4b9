/*
 * Base for per-process startup hooks that keeps the Application. Subclasses must supply onCreate
 * and onConfigurationChanged, and onTerminate does nothing unless overridden.
 */
package com.dorvinia.squeak.app;

import android.app.Application;

public abstract class Profile {
    protected Application application;

    public Profile(Application appl) {
        application = appl;
    }

    public void onTerminate() {
    }

    public abstract void onConfigurationChanged();

    public abstract void onCreate();
}
