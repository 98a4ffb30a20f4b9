/*
 * Reports an analytics event requested by the web page, using eventName and an optional extraData
 * object, and replies success or failed.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceReportFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject paramsObj) throws JSONException {
        Ln.d("TraceReportFunction invoke activity=%s", activity);
        try {
            if (paramsObj != null) {
                String eventName = "";
                JSONObject extraData = null;
                if (paramsObj.has("eventName")) {
                    eventName = paramsObj.optString("eventName");
                }
                if (paramsObj.has("extraData")) {
                    // optJSONObject yields null when extraData is not an object, so logEventJson
                    // may receive null extra data.
                    extraData = paramsObj.optJSONObject("extraData");
                }

                // An empty or absent eventName skips logging but still answers success, so the
                // page cannot tell that nothing was recorded.
                if (!TextUtils.isNullOrEmpty(eventName)) {
                    AnalyticsEvents.logEventJson(eventName, extraData);
                }
                sendResult("{\"status\":\"success\"}");
            } else {
                sendResult("{\"status\":\"failed\"}");
            }
        } catch (Exception e) {
            // Any exception from logging turns the reply into failed; null parameters give failed
            // as well.
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
