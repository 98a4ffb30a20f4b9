/*
 * Plain request fields: app key, lpVer number and a time.
 */
package com.zentezo.im5.sdk.dns.bean;

/**
 * Description: 请求参数类
 */
public class RequestDns {
    public String appkey;
    public int lpVer;
    public long time;
}
