/*
 * Request fields passed in from Weex; the HTTP client shown reads only url and body.
 */
package com.dorvinia.squeak.common.base.weex.network.http;

import com.alibaba.fastjson.JSONObject;

public class LZRequest {
    public String type;
    public String url;
    public String body;
    public JSONObject headers;
    public int timeout;
}
