package com.zentezo.im5.sdk.dns.bean;

/**
 * Description: 下发ip及权重
 */
public class IPInfo {
    /**
     * Server-issued host entry. Higher weight is meant to mean a larger selection share.
     */
    public String host; //ip
    public int weight; //权重
}
