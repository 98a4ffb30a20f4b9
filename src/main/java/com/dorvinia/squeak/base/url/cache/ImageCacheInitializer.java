package com.dorvinia.squeak.base.url.cache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * The last step of the image loader's start: ties the loader's memory cache to the system's
 * memory state, so the cached images are dropped when the system runs low on memory (or, with the app in the
 * background, is about to reclaim it). Registered once per process.
 */
public final class ImageCacheInitializer {

    private static boolean initialized;

    private ImageCacheInitializer() {
    }

    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        ApplicationContext.getContext().getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                    LZImageLoader.getInstance().clearMemory();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                LZImageLoader.getInstance().clearMemory();
            }
        });
    }
}
