package com.quasafen.upload.core.common;

/**
 * The end of an HTTP task: the result, or the client or the service error.
 */
public interface QCloudResultListener<T> {
    void onSuccess(T result);

    void onFailure(QCloudClientException clientException, QCloudServiceException serviceException);
}
