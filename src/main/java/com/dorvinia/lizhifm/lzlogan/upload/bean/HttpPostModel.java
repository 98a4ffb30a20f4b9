package com.dorvinia.lizhifm.lzlogan.upload.bean;

/**
 * One upload request and its address.
 */
public class HttpPostModel {

    private String httpUrl;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
