package com.quasafen.upload.core.http;

/**
 * Whether a failed try of an HTTP task is tried again (while tries are left).
 */
public interface QCloudHttpRetryHandler {
    /**
     * response is null when the try failed before a reply; exception is null for a refused reply.
     */
    boolean shouldRetry(QCloudHttpRequest request, HttpResponse response, Exception exception);

    /**
     * Tries again after a network failure, never after the server's answer.
     */
    QCloudHttpRetryHandler DEFAULT = (request, response, exception) -> exception != null;
}
