package com.quasafen.upload.core.http;

import com.quasafen.upload.core.common.QCloudClientException;
import com.quasafen.upload.core.common.QCloudServiceException;

/**
 * Turns a successful reply into the request's result type.
 */
public abstract class ResponseBodyConverter<T> {
    public abstract T convert(HttpResponse response) throws QCloudClientException, QCloudServiceException;
}
