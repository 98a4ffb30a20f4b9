/*
 * Holds a proxy address response as six public string fields, filled from JSON text by
 * copyFromJsonStr. A field is set only when its key is present, so absent keys leave earlier
 * values in place.
 */
package com.dorvinia.lizhifm.sdk.platformtools.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import org.json.JSONObject;

/**
 * 获取代理地址返回对象
 */
public class GetProxyAddressResp {
    public String formalDoMainUrl;//正式服务器域名
    public String formalIP;//正式服务器IP
    public String trialDoMainUrl;//试用服务器域名
    public String trialIP;//试用服务器IP
    public String ReturnCode;//验证返回码
    public String ReturnDescript;//返回码描述

    /**
     * Fields are read in declaration order, so a failure partway through keeps the fields already
     * set and leaves the rest unchanged.
     */
    public void copyFromJsonStr(String json) {
        BlockTracer2.methodEnter(21907);
        try {
            // 从json数据生成实体数据
            JSONObject jsontmp = new JSONObject(json);
            if (jsontmp.has("formalDoMainUrl")) {
                formalDoMainUrl = jsontmp.getString("formalDoMainUrl");
            }
            if (jsontmp.has("formalIP")) {
                formalIP = jsontmp.getString("formalIP");
            }
            if (jsontmp.has("trialDoMainUrl")) {
                trialDoMainUrl = jsontmp.getString("trialDoMainUrl");
            }
            if (jsontmp.has("trialIP")) {
                trialIP = jsontmp.getString("trialIP");
            }
            if (jsontmp.has("ReturnCode")) {
                ReturnCode = jsontmp.getString("ReturnCode");
            }
            if (jsontmp.has("ReturnDescript")) {
                ReturnDescript = jsontmp.getString("ReturnDescript");
            }
        } catch (Exception ex) {
            // Malformed JSON, or a value that getString cannot return, is only logged here and the
            // caller gets no signal.
            Ln.e(ex);
        }
        BlockTracer2.methodExit(21907);
    }
}
