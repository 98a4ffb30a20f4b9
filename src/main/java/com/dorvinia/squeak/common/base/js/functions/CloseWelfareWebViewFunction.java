/*
 * Handles the page's request to close the welfare page by only logging the host activity; nothing
 * is closed here, and the reply is success when an activity is present and failed when it is null.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭福利页面
 */
public class CloseWelfareWebViewFunction extends JSFunction {

    private final String tag = CloseWelfareWebViewFunction.class.getSimpleName();

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Ln.d("%s invoke CloseWelfareWebViewFunction", tag);
        if (activity != null) {
            Logz.d("CloseWelfareWebViewFunction %s", activity);
            sendResult("{\"status\":\"success\"}");
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
