package com.dorvinia.lizhifm.record.recordutilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the recorder's native AAC encoder (built for Android devices; the JVM under Robolectric can't load it):
 * it doesn't compress, each block of samples comes back as its 16-bit little-endian bytes, so the recording file
 * holds what was recorded. The other native audio calls of the recorder run as Robolectric's no-ops (their packages
 * are instrumented in robolectric.properties). Registered for every test run in robolectric.properties.
 */
@Implements(JNIAACEncode.class)
public class ShadowJNIAACEncode {

    @Implementation
    protected long init(int bitrate, int channelcnt, int samplerate, int[] samplerateIndex) {
        samplerateIndex[0] = 1024;
        return 1;
    }

    @Implementation
    protected void destroy(long handle) {
    }

    @Implementation
    protected byte[] encode(long handle, short[] samples, int cnt) {
        byte[] bytes = new byte[cnt * 2];
        for (int i = 0; i < cnt; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    @Implementation
    protected byte[] flush(long handle) {
        return new byte[0];
    }
}
