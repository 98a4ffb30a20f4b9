package com.dorvinia.lizhifm.lzlogan.upload.bean;

/**
 * A JSON POST to the log server: its address and body.
 */
public class HttpPostJsonModel {

    private String url;
    private String paramJson;

    public HttpPostJsonModel(String url, String paramJson) {
        this.url = url;
        this.paramJson = paramJson;
    }

    public String getUrl() {
        return url;
    }

    public String getParamJson() {
        return paramJson;
    }
}
