package com.dorvinia.lizhi.tracker.clientdata.u;

import java.io.Closeable;

/** Stream helpers of the client-data collector. */
public class IoUtils {

    /** Closes the stream, ignoring null and any error on closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
