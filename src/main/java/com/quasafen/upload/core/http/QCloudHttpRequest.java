package com.quasafen.upload.core.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One upload HTTP request: method, url, headers, body, and the converter of its reply.
 */
public class QCloudHttpRequest<T> {
    private final String method;
    private final URL url;
    private final Map<String, List<String>> headers;
    private final RequestBodySerializer body;
    private final ResponseBodyConverter<T> converter;
    private final Object tag;
    private final boolean contentMD5;

    private QCloudHttpRequest(Builder<T> builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        this.converter = builder.converter;
        this.tag = builder.tag;
        this.contentMD5 = builder.contentMD5;
    }

    public String method() {
        return method;
    }

    public URL url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public RequestBodySerializer getRequestBody() {
        return body;
    }

    public ResponseBodyConverter<T> getResponseBodyConverter() {
        return converter;
    }

    public Object tag() {
        return tag;
    }

    /**
     * Whether the body's MD5 goes along in the Content-MD5 header.
     */
    public boolean needContentMD5() {
        return contentMD5;
    }

    public static class Builder<T> {
        private String method = "GET";
        private URL url;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private RequestBodySerializer body;
        private ResponseBodyConverter<T> converter;
        private Object tag;
        private boolean contentMD5;

        public Builder<T> method(String method) {
            this.method = method;
            return this;
        }

        public Builder<T> url(URL url) {
            this.url = url;
            return this;
        }

        public Builder<T> userAgent(String userAgent) {
            if (userAgent != null) {
                addHeader("User-Agent", userAgent);
            }
            return this;
        }

        public Builder<T> tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder<T> addHeader(String name, String value) {
            if (name != null && value != null) {
                List<String> values = headers.get(name);
                if (values == null) {
                    values = new ArrayList<>();
                    headers.put(name, values);
                }
                values.add(value);
            }
            return this;
        }

        public Builder<T> contentMD5() {
            this.contentMD5 = true;
            return this;
        }

        public Builder<T> body(RequestBodySerializer body) {
            this.body = body;
            return this;
        }

        public Builder<T> converter(ResponseBodyConverter<T> converter) {
            this.converter = converter;
            return this;
        }

        public QCloudHttpRequest<T> build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new QCloudHttpRequest<>(this);
        }
    }
}
