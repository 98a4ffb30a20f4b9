/*
 * Declares native equalizer bindings in "apm-rtmpdump". init takes per-frequency gains and returns
 * the handle that process, setStyle and release take.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIEqualizer {
    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public native long init(int sampleRate, int channel, int frameSize, float[] frequencyGains);

    public native int process(long handle, short[] data, int length);

    public native void setStyle(long handle, int channel, float[] frequencyGains);

    public native void release(long handle);
}
