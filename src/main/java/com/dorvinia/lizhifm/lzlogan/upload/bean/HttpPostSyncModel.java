package com.dorvinia.lizhifm.lzlogan.upload.bean;

/**
 * A GET request to the log server (sync commands), by its address.
 */
public class HttpPostSyncModel {

    private String httpUrl;

    public HttpPostSyncModel(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
