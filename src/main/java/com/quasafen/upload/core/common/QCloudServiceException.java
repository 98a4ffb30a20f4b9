package com.quasafen.upload.core.common;

/**
 * An upload that the server refused: statusCode is its HTTP status (0 when not from a reply).
 */
public class QCloudServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private int statusCode;

    public QCloudServiceException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
