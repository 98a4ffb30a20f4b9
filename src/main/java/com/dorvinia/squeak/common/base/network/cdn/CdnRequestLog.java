/*
 * Mutable record of one CDN request's timing, byte range, response and buffering figures,
 * serialized to a JSON string for logging. reset puts every field back to zero or an empty string
 * so that one instance can be reused. toJsonString writes each field under its own name and adds
 * the device's DNS servers for every type other than live.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdnRequestLog {
    /**
     * These are end causes, content types and actions; the only one read here is TYPE_LIVE, when
     * toJsonString decides whether to add DNS servers.
     */
    public static final String END_BY_USER = "byUser";
    public static final String END_BY_END = "byEnd";
    public static final String END_BY_EXCEPTION = "byException";
    public static final String TYPE_PLAY = "play";
    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_LIVE = "live";
    public static final String ACTION_PULL = "pull";
    public static final String ACTION_PUSH = "push";
    public static final String ACTION_GET = "get";

    /**
     * String fields start as null until reset is called; org.json drops a key whose value is null,
     * so a log that was never reset leaves those keys out of the JSON.
     */
    public String url;
    public String ip;
    public int respCode;
    public long reqStartPos;
    public long reqEndPos;
    public long reqTime;
    public long respTime;
    public long dissTime;
    public long size;
    public String networkType;
    public String cause;
    public String type;
    public long actTime;
    public String method;
    public long bufferTime;
    public int bufferCount;
    public String finalUrl;

    public void reset() {
        url = "";
        ip = "";
        reqStartPos = 0;
        reqEndPos = 0;
        reqTime = 0;
        respTime = 0;
        dissTime = 0;
        size = 0;
        networkType = "";
        cause = "";
        type = "";
        actTime = 0;
        method = "";
        bufferTime = 0;
        bufferCount = 0;
        finalUrl = "";
        respCode = 0;
    }

    public String toJsonString() {
        BlockTracer2.enter(66368);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", url);
            jSONObject.put("ip", ip);
            jSONObject.put("reqTime", reqTime);
            jSONObject.put("reqStartPos", reqStartPos);
            jSONObject.put("reqEndPos", reqEndPos);
            jSONObject.put("respTime", respTime);
            jSONObject.put("respCode", respCode);
            jSONObject.put("dissTime", dissTime);
            jSONObject.put("size", size);
            jSONObject.put("networkType", networkType);
            jSONObject.put("cause", cause);
            jSONObject.put("type", type);
            // A null or empty type does not equal TYPE_LIVE, so it still gets the dns array.
            if (!TYPE_LIVE.equals(type)) {
                jSONObject.put("dns", new JSONArray(MobileUtils.getDnsServers()));
            }
            jSONObject.put("actTime", actTime);
            jSONObject.put("method", method);
            jSONObject.put("bufferTime", bufferTime);
            jSONObject.put("bufferCount", bufferCount);
            jSONObject.put("finalUrl", finalUrl);
            String result = jSONObject.toString();
            BlockTracer2.exit(66368);
            return result;
        } catch (JSONException e) {
            Ln.e(e);
            String result = jSONObject.toString();
            BlockTracer2.exit(66368);
            return result;
        }
    }
}
