/*
 * Holds one response's code, message and typed payload; isSuccess treats only code 0 as success,
 * so any other code is a failure.
 */
package com.dorvinia.lizhi.sdk.http.rx;

import java.io.Serializable;

/**
 * See {@link RxResponseSubscriber RxResponseSubscriber}
 * See {@link RxResponseListener RxResponseListener}
 */
public class RxResponseBean<T> implements Serializable {
    /**
     * Starts at -1, so a bean whose code was never set reports isSuccess() as false.
     */
    private int rCode  = -1;
    private String msg;
    private T data;

    public int getCode() {
        return this.rCode ;
    }

    public T getData() {
        return this.data;
    }

    public String getMessage() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.rCode  == 0;
    }

    public void setCode(int rCode ) {
        this.rCode  = rCode ;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.msg = message;
    }
}
