package com.zentezo.im5.fileduallane.bean;

/** The request head the uploader sends with its requests (set through Configure). */
public class HeadInfo {
    public String appKey;
    public String deviceId;
    public String session;
    public long uin;
}
