package com.dorvinia.lizhifm.download;

/** Why a download failed: a code and a message, and the cause when there is one. */
public class DownloadException extends Exception {

    private int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The message, under the name the download callers read (errorMessage). */
    public String getErrorMessage() {
        return getMessage();
    }
}
