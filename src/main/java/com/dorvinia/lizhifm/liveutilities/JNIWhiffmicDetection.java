/*
 * Loads "whiffmic" and declares init by sample rate, process over samples, and release; none of
 * them take a handle.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIWhiffmicDetection {
    static {
        LoadLibrary.load("whiffmic");
    }

    public native long init(int sampleRate);

    public native int process(short[] samples, int len);


    public native void release();
}
