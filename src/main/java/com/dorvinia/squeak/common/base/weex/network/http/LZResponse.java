/*
 * Result returned to a Weex JS callback. LZOkHttpClient fills errorCode, errorMsg, statusCode,
 * data and ok, then converts it into a map.
 */
package com.dorvinia.squeak.common.base.weex.network.http;

import java.io.Serializable;
import java.util.Map;

/**
 * 反馈数据
 */
public class LZResponse implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String statusCode;
    public String data;
    public Map<String, Object> extendParams;
    public boolean ok;
    public byte[] originalData;
}
