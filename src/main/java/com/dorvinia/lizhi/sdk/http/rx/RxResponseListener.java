/*
 * Callbacks for a request: payload on success, code and message otherwise.
 */
package com.dorvinia.lizhi.sdk.http.rx;

public interface RxResponseListener<T> {

    void onSuccess(T data);
    void onFailed(int code, String message);
    void onError(int code, String message);
}
