package com.dorvinia.lizhifm.record.recordutilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native FFmpeg stream decoder (built for Android devices; the JVM under Robolectric can't load it),
 * the reading side of ShadowJNIAACEncode: a recording holds its 16-bit stereo samples at 44.1 kHz as they were
 * recorded, so the stream reads them back as they are. Registered for every test run in robolectric.properties.
 */
@Implements(JNIFFmpegStream.class)
public class ShadowJNIFFmpegStream {

    private static final int RATE = 44100;
    private static final int CHANNELS = 2;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, RandomAccessFile> FILES = new ConcurrentHashMap<>();

    @Implementation
    protected long openFFStream(String name, long nameLength) {
        try {
            long handle = HANDLES.incrementAndGet();
            FILES.put(handle, new RandomAccessFile(name, "r"));
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected int getChannels(long ptr) {
        return CHANNELS;
    }

    @Implementation
    protected int getSampleRate(long ptr) {
        return RATE;
    }

    @Implementation
    protected int readSamples(long ptr, byte[] buf, int len) {
        try {
            return Math.max(FILES.get(ptr).read(buf, 0, Math.min(len, buf.length)), 0);
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected long getDuration(long ptr) {
        try {
            return FILES.get(ptr).length() / (2 * CHANNELS) * 1000 / RATE;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected long getCurrentPos(long ptr) {
        try {
            return FILES.get(ptr).getFilePointer() / (2 * CHANNELS) * 1000 / RATE;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected void releaseFFStream(long ptr) {
        try {
            RandomAccessFile file = FILES.remove(ptr);
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Implementation
    protected long seekFFStream(long ptr, long time) {
        try {
            FILES.get(ptr).seek(time * RATE / 1000 * 2 * CHANNELS);
            return time;
        } catch (IOException e) {
            return 0;
        }
    }
}
