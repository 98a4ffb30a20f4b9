/*
 * Holds one play, live or download network event and serialises it to a flat JSON string for
 * reporting. A caller fills the public fields and calls toJsonString. clear lets the same object
 * be reused for the next event.
 */
package com.dorvinia.lizhifm.cdn.checker;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDNEventModel {
    public final static String TYPE_PLAY = "play";
    public final static String TYPE_DOWNLOAD = "download";
    public final static String TYPE_LIVE_PLAY = "live";
    public final static String CAUSE_BY_END = "byEnd";
    public final static String CAUSE_BY_USER = "byUser";
    public final static String CAUSE_BY_EXCEPTION = "byException";
    public final static String METHOD_GET = "get";
    public final static String METHOD_PULL = "pull";
    public final static String METHOD_PUSH = "push";

    public String url; //请求的url
    public String ip; //解析的IP
    public long reqTime; //开始请求的时间
    public long reqStartPos; //请求起始byte位
    public long reqEndPos; //请求结束byte位
    public long respTime; //接收到响应的时间
    public int respCode; //响应码
    public long dissTime; //播放结束或关闭时间
    public long size; //已经下载的大小
    public String networkType; //网络类型

    public String cause;  //1.byEnd 因为程序结束 2.byUser  因为用户切换 3.byException 因为异常

    public String type; //组件:play 听,live 直播,download 下载

    public long actTime;
    public String method;

    public long bufferTime;//卡顿时长
    public int bufferCount;//卡顿次数

    public String finalUrl ;

    /**
     * Resets strings to empty instead of null and numbers to zero. A reused instance then carries
     * nothing from the previous event, and toJsonString still writes every key, because
     * JSONObject.put drops keys whose value is null.
     */
    public void clear() {
        url = "";
        ip = "";
        reqTime = 0;
        reqStartPos = 0;
        reqEndPos = 0;
        respTime = 0;
        respCode = 0;
        dissTime = 0;
        size = 0;
        networkType = "";
        cause = "";
        type = "";
        actTime = 0;
        method = "";
        bufferTime = 0;
        bufferCount = 0;
        finalUrl="";
    }

    /**
     * Writes each field under its own name. The device DNS server list is added only when type is
     * not live, so live events have no dns key. A JSONException is logged and the fields written
     * so far are still returned.
     */
    public String toJsonString() {
        BlockTracer2.enter(37701);
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", url);
            obj.put("ip", ip);
            obj.put("reqTime", reqTime);
            obj.put("reqStartPos", reqStartPos);
            obj.put("reqEndPos", reqEndPos);
            obj.put("respTime", respTime);
            obj.put("respCode", respCode);
            obj.put("dissTime", dissTime);
            obj.put("size", size);
            obj.put("networkType", networkType);
            obj.put("cause", cause);
            obj.put("type", type);
            if (!TYPE_LIVE_PLAY.equals(type)){
                obj.put("dns", new JSONArray(MobileUtils.getDnsServers()));
            }
            obj.put("actTime", actTime);
            obj.put("method", method);

            obj.put("bufferTime", bufferTime);
            obj.put("bufferCount", bufferCount);

            obj.put("finalUrl", finalUrl);
        } catch (JSONException e) {
            Ln.e(e);
        }
        String result = obj.toString();
        BlockTracer2.exit(37701);
        return result;
    }
}
