package com.zentezo.quasafen.lthrift.service;

import java.util.Map;

/**
 * A request about to be sent, as an ITInterceptor sees it in onPrepare: the path (which the
 * interceptor may rewrite), the headers that will be sent and the call's parameters.
 */
public class PreparedRequest {

    public String url;
    public Map<String, String> headers;
    public Map<String, Object> params;

    public PreparedRequest(String url, Map<String, String> headers, Map<String, Object> params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    /**
     * The encoded call parameters, when the transport has them as bytes (for logging).
     */
    public byte[] paramBytes;

    /**
     * The path under its other name (LThriftyInterceptor reads and rewrites request.path).
     */
    public String getPath() {
        return url;
    }

    public void setPath(String path) {
        url = path;
    }
}
