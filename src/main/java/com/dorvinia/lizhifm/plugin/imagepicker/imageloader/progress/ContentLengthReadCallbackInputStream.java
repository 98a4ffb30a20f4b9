package com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a response body of known length and tells the callback how many bytes have been read so far.
 */
public final class ContentLengthReadCallbackInputStream extends FilterInputStream {

    private final long contentLength;
    private final InputStreamReadCallback callback;
    private int readSoFar;

    public static InputStream obtain(InputStream other, long contentLength, InputStreamReadCallback callback) {
        return new ContentLengthReadCallbackInputStream(other, contentLength, callback);
    }

    private ContentLengthReadCallbackInputStream(InputStream in, long contentLength, InputStreamReadCallback callback) {
        super(in);
        this.contentLength = contentLength;
        this.callback = callback;
    }

    @Override
    public int read() throws IOException {
        int value = super.read();
        onRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        onRead(read);
        return read;
    }

    private void onRead(int read) {
        if (read > 0) {
            readSoFar += read;
            if (callback != null) {
                callback.onRead(readSoFar, contentLength);
            }
        }
    }
}
