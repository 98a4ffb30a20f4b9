package com.zentezo.im5.sdk.message;

/**
 * Send callback of an IM5 message: attached (stored locally, about to be sent), success, error
 * (written from its callers).
 */
public interface MessageCallback {
    void onAttached(IMessage message);

    void onSuccess(IMessage message);

    void onError(IMessage message, int errType, int errCode, String errMsg);
}
