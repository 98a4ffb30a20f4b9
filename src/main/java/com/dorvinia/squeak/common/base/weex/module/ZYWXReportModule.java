/*
 * Forwards a Weex analytics event to UmsAgent with the instance's context, sending the argument
 * map as a JSON label. A null map sends an empty label, and counter is passed through unchanged.
 */
package com.dorvinia.squeak.common.base.weex.module;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import app.analytics.UmsAgent;

import java.util.Map;

public class ZYWXReportModule extends WXModule {

    @JSMethod(uiThread = false)
    public void event(String eventId, Map<String, String> arguments, int counter) {
        String label = "";
        if (arguments != null) {
            label = JSON.toJSONString(arguments);
        }
        UmsAgent.onEventWithMode(mWXSDKInstance.getContext(), eventId, label, counter);
    }
}
