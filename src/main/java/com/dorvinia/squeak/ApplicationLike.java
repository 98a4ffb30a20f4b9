package com.dorvinia.squeak;

import android.content.res.Configuration;

/**
 * The application's work, kept out of the Application class: the application forwards its
 * lifecycle callbacks to it.
 */
public interface ApplicationLike {

    void onCreate();

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);

    void onTrimMemory(int level);

    void onLowMemory();
}
