/*
 * Raw response envelope: undecoded data, its decoded form, and numeric fields.
 */
package com.zentezo.im5.sdk.dns.bean;

/**
 * Description: 下发的数据
 */
public class ResponseDns {
    public Object data;
    public ResponseData decodeData; //实际下发的数据
    public int ver;
    public long time;
    public int ealgo;
    public int rcode;
}
