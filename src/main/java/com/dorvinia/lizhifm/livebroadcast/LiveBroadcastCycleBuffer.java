package com.dorvinia.lizhifm.livebroadcast;

/**
 * Ring buffer of 16-bit PCM samples between an audio producer thread and a consumer thread. write() stores
 * samples and overwrites the oldest unread ones when the buffer is full; read() takes the oldest unread ones
 * and returns how many it took (0 when empty). Sizes are in samples.
 */
public class LiveBroadcastCycleBuffer {
    private short[] buffer;
    private int readPos;
    private int unread;

    public LiveBroadcastCycleBuffer(int size) {
        buffer = new short[Math.max(size, 1)];
    }

    public synchronized int write(short[] data, int len) {
        if (buffer == null || data == null || len <= 0) {
            return 0;
        }
        len = Math.min(len, data.length);
        int start = len > buffer.length ? len - buffer.length : 0;
        for (int i = start; i < len; i++) {
            int writePos = (readPos + unread) % buffer.length;
            buffer[writePos] = data[i];
            if (unread == buffer.length) {
                readPos = (readPos + 1) % buffer.length;
            } else {
                unread++;
            }
        }
        return len - start;
    }

    public synchronized int read(short[] data, int len) {
        if (buffer == null || data == null || len <= 0) {
            return 0;
        }
        int count = Math.min(Math.min(len, data.length), unread);
        for (int i = 0; i < count; i++) {
            data[i] = buffer[readPos];
            readPos = (readPos + 1) % buffer.length;
        }
        unread -= count;
        return count;
    }

    public synchronized int getUnreadLen() {
        return unread;
    }

    public synchronized void cleanBuffer() {
        readPos = 0;
        unread = 0;
    }

    public synchronized void release() {
        cleanBuffer();
        buffer = null;
    }
}
