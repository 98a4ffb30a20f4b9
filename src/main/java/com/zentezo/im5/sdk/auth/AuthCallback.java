package com.zentezo.im5.sdk.auth;

/**
 * Result of an IM5 login or logout (written from its callers).
 */
public interface AuthCallback {
    void onSuccess();

    void onFail(int errType, int errCode, String errMsg);
}
