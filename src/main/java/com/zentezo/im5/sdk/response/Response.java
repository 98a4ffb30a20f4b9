/*
 * Wraps either data, with type TYPE_DATA and code 0, or an error's type, code and message with
 * data left null.
 */
package com.zentezo.im5.sdk.response;

public class Response<T> {
    public static final int TYPE_DATA = 0x03;       //请求返回的数据
    public T data;
    public int type;
    public int code;
    public String message;

    public Response(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public Response(T data) {
        this.type = TYPE_DATA;
        this.code = 0;
        this.data = data;
    }
}
