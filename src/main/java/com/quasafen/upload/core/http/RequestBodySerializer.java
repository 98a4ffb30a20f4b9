package com.quasafen.upload.core.http;

import okhttp3.RequestBody;

/**
 * The body of an upload request (a form or a multipart form).
 */
public class RequestBodySerializer {
    private final RequestBody body;

    private RequestBodySerializer(RequestBody body) {
        this.body = body;
    }

    public static RequestBodySerializer wrap(FormRequestBody body) {
        return new RequestBodySerializer(body.build());
    }

    public static RequestBodySerializer multiPart(MultipartStreamRequestBody body) {
        return new RequestBodySerializer(body.build());
    }

    public RequestBody getRequestBody() {
        return body;
    }
}
