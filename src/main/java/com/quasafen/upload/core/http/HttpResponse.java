package com.quasafen.upload.core.http;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * The server's reply to an HTTP task; its body is left unread for the result to parse.
 */
public class HttpResponse {
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public Map<String, List<String>> headers() {
        return response.headers().toMultimap();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public Response getResponse() {
        return response;
    }
}
