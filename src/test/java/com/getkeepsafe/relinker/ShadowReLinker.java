package com.getkeepsafe.relinker;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for ReLinker's loading of IM5's native network core (libim5stn.so, libim5xlog.so, built for Android
 * devices; the JVM under Robolectric can't load them): their stand-ins are Java classes (stubs/com/zentezo/im5/netcore),
 * so these two load at once and the listener hears success. Any other library fails to load, as on the JVM.
 */
@Implements(ReLinker.class)
public class ShadowReLinker {

    @Implementation
    protected static void loadLibrary(Context context, String library, ReLinker.LoadListener listener) {
        if ("im5stn".equals(library) || "im5xlog".equals(library)) {
            listener.success();
        } else {
            listener.failure(new UnsatisfiedLinkError("no native library " + library + " on the JVM"));
        }
    }
}
