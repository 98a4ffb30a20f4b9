/*
 * Plain holder that callers fill in before passing it to LZOkHttpClient's get or post; every field
 * is public and unchecked.
 */
package com.dorvinia.lizhifm.weexsdk.network.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 单纯用来存储okhttp请求用的属性。
 */
public class LZRequest {

    public String url;
    public int timeout;
    public JSONObject headers;
    public JSONObject body;
    public String type;

    public LZRequest() {
    }


}
