/*
 * Copies a Glide-supplied input stream into a disk-cache file, borrowing a read buffer from
 * Glide's shared ArrayPool and giving it back afterwards. It returns true only when the copy and
 * the close both finish without an IOException.
 */
package com.dorvinia.lizhifm.library.glide.diskCache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomStreamEncoder implements Encoder {
    private final ArrayPool byteArrayPool;

    public CustomStreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        // Any data that is not an InputStream throws ClassCastException here.
        return encode((InputStream) data, file, options);
    }

    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        byte[] buffer = byteArrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try makes a failing close count as a failure. The second close in
            // finally has no effect on a stream that is already closed.
            os.close();
            success = true;
        } catch (IOException e) {
            Logz.tag("Glide").e(e, "Failed to encode data onto the OutputStream");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on every path. The input stream is left open for
            // its owner.
            byteArrayPool.put(buffer);
        }
        return success;
    }
}
