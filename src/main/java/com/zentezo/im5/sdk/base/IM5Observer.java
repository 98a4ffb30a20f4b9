package com.zentezo.im5.sdk.base;

/**
 * Observer for IM5 results and pushed events: onEvent gets the value, onError gets the error
 * type, code and message (written from its callers).
 */
public interface IM5Observer<T> {
    void onEvent(T t);

    void onError(int errType, int errCode, String errMsg);
}
