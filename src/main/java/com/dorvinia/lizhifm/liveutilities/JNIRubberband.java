/*
 * Declares native time-stretch and pitch bindings. init with sample rate, channels, ratio and
 * pitch returns the handle that proc, flush, setPitch and release take.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIRubberband {
    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public native long init(int sampleRate, int channel, float ratio, float pitch);

    public native int proc(long handle, short[] data, int inputLen);

    public native int flush(long handle, short[] outdata);

    public native void release(long handle);

    private native void setRatio(long handle, float ratio);

    public native void setPitch(long handle, float pitch);
}
