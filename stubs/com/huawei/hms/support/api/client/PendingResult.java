// Stand-in for Huawei HMS's PendingResult (not served): hands its result, once known, to the callback.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
