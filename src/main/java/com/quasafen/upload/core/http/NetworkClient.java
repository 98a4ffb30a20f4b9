package com.quasafen.upload.core.http;

import com.quasafen.upload.core.common.QCloudClientException;

/**
 * What sends an HTTP task's request (OkHttpClientImpl, or a QUIC client loaded by name).
 */
public abstract class NetworkClient {

    public abstract void init(QCloudHttpClient.Builder builder);

    /**
     * Sends the request and gives the reply, whatever its status; throws when no reply came.
     */
    public abstract HttpResponse execute(QCloudHttpRequest<?> request, HttpTask<?> task) throws QCloudClientException;
}
