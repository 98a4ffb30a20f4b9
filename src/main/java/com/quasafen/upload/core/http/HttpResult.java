package com.quasafen.upload.core.http;

import okhttp3.Response;

/**
 * A finished HTTP task: the converted content and the raw reply.
 */
public class HttpResult<T> {
    private final T content;
    private final HttpResponse response;

    public HttpResult(T content, HttpResponse response) {
        this.content = content;
        this.response = response;
    }

    public T content() {
        return content;
    }

    public int code() {
        return response.code();
    }

    public Response getResponse() {
        return response.getResponse();
    }
}
