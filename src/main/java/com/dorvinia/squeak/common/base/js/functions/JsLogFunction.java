/*
 * Writes a message supplied by the web page to the debug log and echoes the parameters back.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsLogFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        // getString throws JSONException when msg is missing, so no result is sent in that case.
        Ln.d("javascript_log: %s", paramsObj.getString("msg"));
        sendResult(paramsObj.toString());
    }
}
