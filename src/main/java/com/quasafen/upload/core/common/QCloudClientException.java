package com.quasafen.upload.core.common;

/**
 * An upload that failed on this side: bad arguments, no network, I/O, cancelled.
 */
public class QCloudClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
