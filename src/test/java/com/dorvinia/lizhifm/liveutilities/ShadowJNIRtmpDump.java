package com.dorvinia.lizhifm.liveutilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native live-stream receiver behind JNIRtmpDump (librtmpdump with its decoder, built for Android
 * devices; the JVM under Robolectric can't load it): the stream is read from its url over the JVM's own URL
 * connection (http here), and its bytes are the 16-bit stereo samples at 44.1 kHz that the decoder would give.
 * Registered for every test run in robolectric.properties.
 */
@Implements(JNIRtmpDump.class)
public class ShadowJNIRtmpDump {

    private static final int READ_SIZE = 4096;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, InputStream> STREAMS = new ConcurrentHashMap<>();

    @Implementation
    protected long rtmpReceiveAlloc() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected int rtmpReceiveInit(long handle, String uri, int bufferMs) {
        try {
            STREAMS.put(handle, new URL(uri).openStream());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The next samples of the stream; null at its end or on an error. */
    @Implementation
    protected byte[] rtmpReceiveRead(long handle) {
        InputStream in = STREAMS.get(handle);
        try {
            byte[] buf = new byte[READ_SIZE];
            int n = in == null ? -1 : in.read(buf);
            return n < 0 ? null : Arrays.copyOf(buf, n);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void rtmpReceiveRelease(long handle) {
        InputStream in = STREAMS.remove(handle);
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
