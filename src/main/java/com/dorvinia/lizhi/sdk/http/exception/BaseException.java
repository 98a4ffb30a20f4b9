package com.dorvinia.lizhi.sdk.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** A failed http call as the listeners get it: a code and a message. */
public class BaseException extends Exception {

    public static final int UNKNOWN = -1;
    public static final int NETWORK_ERROR = 1001;
    public static final int TIMEOUT = 1002;
    public static final int PARSE_ERROR = 1003;

    private final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The throwable as a BaseException: kept when it is one, else coded by its kind. */
    public static BaseException handleException(Throwable e) {
        if (e instanceof BaseException) {
            return (BaseException) e;
        }
        String message = e == null ? null : e.getMessage();
        if (e instanceof SocketTimeoutException) {
            return new BaseException(TIMEOUT, message);
        }
        if (e instanceof UnknownHostException || e instanceof IOException) {
            return new BaseException(NETWORK_ERROR, message);
        }
        if (e instanceof JsonParseException) {
            return new BaseException(PARSE_ERROR, message);
        }
        return new BaseException(UNKNOWN, message);
    }
}
