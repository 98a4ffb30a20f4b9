package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import java.io.InputStream;
import java.util.Map;

/**
 * A response for a resource: what LWebViewClient.shouldInterceptRequest may return instead of the
 * network load, and what onReceivedHttpError reports.
 */
public class LWebResourceResponse {
    private String mMimeType;
    private String mEncoding;
    private int mStatusCode = 200;
    private String mReasonPhrase = "OK";
    private Map<String, String> mResponseHeaders;
    private InputStream mData;

    public LWebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    public LWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
        mResponseHeaders = responseHeaders;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    public InputStream getData() {
        return mData;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        mResponseHeaders = headers;
    }

    public void setData(InputStream data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "statusCode:" + mStatusCode + ", reasonPhrase:" + mReasonPhrase + ", mimeType:" + mMimeType;
    }
}
