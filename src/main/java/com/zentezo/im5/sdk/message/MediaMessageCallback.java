package com.zentezo.im5.sdk.message;

/**
 * Send callback of a media message: adds upload progress and cancel to MessageCallback (written
 * from its callers).
 */
public interface MediaMessageCallback extends MessageCallback {
    void onProgress(IMessage message, long totalSize, long currentSize);

    void onCanceled(IMessage message);
}
