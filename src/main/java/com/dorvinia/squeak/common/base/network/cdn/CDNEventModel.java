/*
 * Holds the measurements of one CDN request of type play, live or download as public fields that
 * callers fill in, and renders them as a JSON string. toJsonString also adds the device's DNS
 * servers for every type except live. clear resets each field to an empty string or zero.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDNEventModel {

    public static final String TYPE_PLAY = "play";//节目点播
    public static final String TYPE_LIVE_PLAY = "live";//电台直播
    public static final String TYPE_DOWNLOAD = "download";//节目下载

    public static final String METHOD_GET = "get";
    public static final String METHOD_PUSH = "push";
    public static final String METHOD_PULL = "pull";
    /**
     * 数据成员：
     */
    public String url;//URL拉流地址
    public String ip;//IP地址
    public long reqTime;
    public long reqStartPos;//请求开始的字节位置
    public long reqEndPos;//请求结束的字节位置
    public long respTime;//单位毫秒,总响应时间
    public int respCode;//http响应码
    public long dissTime;//下载的总时间
    public long size;//总的下载字节数
    public String networkType; //网络类型，moblie,wifi,unknown
    public String cause;     //请求结束原因。

    public static final String CAUSE_BY_USER = "byUser";
    public static final String CAUSE_BY_END = "byEnd";
    public static final String CAUSE_BY_EXCEPTION = "byException";
    public String type;// play,live,download 三种类型

    public long actTime;
    public String method;
    public long bufferTime;
    public int bufferCount;

    public String finalUrl;

    /**
     * String fields that are still null here are left out, because org.json's put removes a key
     * given null. Numeric fields appear as 0 if never set.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("ip", ip);
            json.put("reqTime", reqTime);
            json.put("reqStartPos", reqStartPos);
            json.put("reqEndPos", reqEndPos);
            json.put("respTime", respTime);
            json.put("respCode", respCode);
            json.put("dissTime", dissTime);
            json.put("size", size);
            json.put("networkType", networkType);
            json.put("cause", cause);
            json.put("type", type);

            // The constant is on the left, so a null type does not throw and still gets the DNS
            // list.
            if (!TYPE_LIVE_PLAY.equals(type)) {
                json.put("dns", new JSONArray(MobileUtils.getDnsServers()));
            }
            json.put("actTime", actTime);
            json.put("method", method);
            json.put("bufferTime", bufferTime);
            json.put("bufferCount", bufferCount);
            json.put("finalUrl", finalUrl);
        } catch (JSONException e) {
            Ln.e(e);
        }
        return json.toString();
    }

    public void clear() {
        // Strings are reset to "" rather than null, so after clear every string key is written,
        // for example "url":"".
        url = "";
        ip = "";
        reqTime = 0;
        reqStartPos = 0;//请求开始的字节位置
        reqEndPos = 0;//请求结束的字节位置
        respTime = 0;//单位毫秒,总响应时间
        respCode = 0;//http响应码
        dissTime = 0;//下载的总时间
        size = 0;//总的下载字节数
        networkType = ""; //网络类型，moblie,wifi,unknown
        cause = "";     //请求结束原因。
        type = "";
        actTime = 0;
        method = "";
        bufferTime = 0;
        bufferCount = 0;
        finalUrl = "";
    }
}
