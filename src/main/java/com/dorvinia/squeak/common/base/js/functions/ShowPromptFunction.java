/*
 * Shows a native prompt built from the request's type, msg and action through PromptUtil, using
 * the application context, and then always reports success.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPromptFunction extends JSFunction {

    private static final String TYPE_KEY = "type";
    private static final String MSG_KEY = "msg";
    private static final String ACTION_KEY = "action";
    private static final String STATUS_KEY = "status";

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        // optInt and optString fall back to 0 and an empty string for missing keys, so the null
        // checks below always pass and msg and action are set even when absent.
        int type = jsonObject.optInt(TYPE_KEY);
        String msg = jsonObject.optString(MSG_KEY);
        String action = jsonObject.optString(ACTION_KEY);
        //原生展示提示提示语
        ZYBasicModelPtlbuf.prompt.Builder promptBuilder = ZYBasicModelPtlbuf.prompt.newBuilder();
        promptBuilder.setType(type);
        if (null != msg) {
            promptBuilder.setMsg(msg);
        }
        if (null != action) {
            promptBuilder.setAction(action);
        }
        ZYBasicModelPtlbuf.prompt prompt = promptBuilder.build();
        PromptUtil.getInstance().showPromptWithAppContext(prompt);

        // Success is sent regardless of whether the prompt was actually shown.
        JSONObject res = new JSONObject();
        res.put(STATUS_KEY, "success");
        this.sendResult(res.toString());
    }
}
