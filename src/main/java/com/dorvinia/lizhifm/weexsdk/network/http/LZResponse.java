/*
 * Response holder in which the HTTP status and the business code are both kept as strings, the
 * successful result as text in data, and additional values in extendParams.
 */
package com.dorvinia.lizhifm.weexsdk.network.http;

import java.util.Map;

/**
 * 封装响应实体类
 */
public class LZResponse {
    /**http status code如200,500等**/
    public String statusCode;
    /**业务code：如 0 成功,40001 登录失败...**/
    public String errCode;
    /**错误消息：能用能不用**/
    public String errMsg;
    /**请求成功的请求结果**/
    public String data;
    /**扩展字段**/
    public Map<String, Object> extendParams;
    public boolean ok;
}
