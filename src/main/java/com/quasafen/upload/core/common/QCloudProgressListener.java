package com.quasafen.upload.core.common;

/**
 * Bytes of a request body sent so far, of its whole length.
 */
public interface QCloudProgressListener {
    void onProgress(long complete, long target);
}
