/*
 * Only logs the call. It sends no result, so a page waiting on a callback for this call receives
 * nothing.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：否
 * 功能简述：仅记录调用日志
 */
public class GetLiveParamFunction extends JSFunction {
    /**
     * Simple class name, used as the log prefix.
     */
    private final String tag = GetLiveParamFunction.class.getSimpleName();

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        Ln.d("%s invoke GetLiveParamFunction", tag);
    }
}
