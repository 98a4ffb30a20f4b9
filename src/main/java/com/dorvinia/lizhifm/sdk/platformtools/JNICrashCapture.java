/*
 * Loads the "crashcapture" library when the class is first initialized, then exposes native
 * initial and a Java onNativeCrash that logs the crash text together with the current Java stack.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class JNICrashCapture {
    public static native void initial(String pathDir);

    public static void onNativeCrash(String crashDesc) {
        BlockTracer2.enter(9765);
        // A new Throwable records the Java stack at the point of this call.
        Ln.d((crashDesc + " " + Log.getStackTraceString(
                new Throwable())));
        BlockTracer2.exit(9765);
    }

    static {
        LoadLibrary.load("crashcapture");
    }
}
