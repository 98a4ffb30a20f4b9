/*
 * Serializable decoded payload: Gson objects for shortlink, longlink, cdn, dns, idc and
 * idc_backup, plus two update intervals.
 */
package com.zentezo.im5.sdk.dns.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Description: 下发的数据
 */
public class ResponseData implements Serializable{
    public JsonObject shortlink;
    public JsonObject longlink;
    public JsonObject cdn;
    public JsonObject dns;
    public JsonObject idc_backup;
    public JsonObject idc;
    public long update_inteval; // appdns有效期
    public long httpdns_update_inteval; //httpdns有效期

}
