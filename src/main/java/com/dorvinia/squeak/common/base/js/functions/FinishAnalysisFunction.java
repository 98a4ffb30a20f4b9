package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishAnalysisFunction extends JSFunction {

    /**
     * The reply is the same whatever the isSuccess flag says. A null param gets no reply at all.
     */
    @Override
    public void handle(
            Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Ln.d("FinishAnalysisFunction invoke activity=%s", activity);

        if (param != null) {
            sendResult("{\"status\":\"success\"}");
        }

    }
}
