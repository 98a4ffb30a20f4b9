/*
 * Declares native RTMP sender bindings. rtmpSendAlloc returns a handle, which rtmpSendInit with a
 * URI, then sample sending, sync info and release all take.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIRtmpSenderEngine {
    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public native long rtmpSendAlloc();

    public native boolean rtmpSendInit(long handle, String uri);

    public native int rtmpSendPro(long handle, byte[] sampleInfo, int len);

    public native void sendSynchronInfo(long handle, byte[] buf, int len);

    public native void rtmpSendRelease(long handle);

}
