/*
 * Logs the calling activity and params and does nothing else. No result is sent, so any page
 * callback for this call is never answered.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：否
 * 功能简述：仅记录调用日志
 */
public class GetPartyInfoFunction extends JSFunction {
    private final String tag = GetPartyInfoFunction.class.getSimpleName();
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        Logz.d("invoke GetPartyInfoFunction %s,%s", activity,jsonParams);
    }
}
