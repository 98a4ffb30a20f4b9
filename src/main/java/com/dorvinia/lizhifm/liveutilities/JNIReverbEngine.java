/*
 * Declares native reverb bindings in "apm-rtmpdump". init takes a stream type and a parameter
 * array and returns the handle that process, setScense and release use.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIReverbEngine {
    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public native long init(int streamType, float[] reverbParams);

    public native boolean process(long handle, short[] data, int inputLen);

    public native void release(long handle);

    public native void setScense(long handle, int streamType, float[] reverbParams);
}
