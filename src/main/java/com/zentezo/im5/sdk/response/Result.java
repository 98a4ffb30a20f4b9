package com.zentezo.im5.sdk.response;

/**
 * A value or an error handed from a worker thread to the main thread: errCode 0 with data, or the
 * error's type, code and message with no data.
 */
public class Result<T> {
    public T data;
    public int errType;
    public int errCode;
    public String errMsg;

    public Result(int errType, int errCode, String errMsg) {
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public Result(T data) {
        this.data = data;
    }
}
