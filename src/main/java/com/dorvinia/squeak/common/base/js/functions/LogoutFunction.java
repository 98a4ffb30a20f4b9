/*
 * Lets the web page log the user out, but only when it runs inside a JSWebViewActivity; any other
 * activity, or a null one, gets a failed status.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.js.JSWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登出
 */
public class LogoutFunction extends JSFunction {
    private final String tag = LogoutFunction.class.getSimpleName();
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        Ln.d("%s invoke LogoutFunction", tag);
        if (activity != null && activity instanceof JSWebViewActivity) {
            // The success reply is sent before onLogout is called, so the page receives it before
            // the logout work starts.
            sendResult("{\"status\":\"success\"}");
            ((JSWebViewActivity) activity).onLogout();
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
