package com.zentezo.im5.sdk.base;

/**
 * Result callback for IM5 operations that return no value (written from its callers).
 */
public interface CommCallback {
    void onSuccess();

    void onFail(int errType, int errCode, String errMsg);
}
