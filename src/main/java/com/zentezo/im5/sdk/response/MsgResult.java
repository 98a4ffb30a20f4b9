package com.zentezo.im5.sdk.response;

/** A Result that carries a message. */
public class MsgResult<T> extends Result<T> {

    public MsgResult(int errType, int errCode, String errMsg) {
        super(errType, errCode, errMsg);
    }

    public MsgResult(T data) {
        super(data);
    }
}
