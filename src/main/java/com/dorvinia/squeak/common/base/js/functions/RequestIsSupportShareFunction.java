/*
 * Tells a page whether a share platform number is supported. Only 6, 22, 23 and 24 get a success
 * status with "isSupport":true. Every other number, and a null request, gets a failed status.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestIsSupportShareFunction extends JSFunction {

    @Override public void handle(Activity activite, LWebView LWebView, JSONObject requestParams)
    throws  JSONException  {
        if (requestParams == null) {
            sendResult("{\"status\":\"failed\"}");
            return;
        }
        // -1 marks a missing platform key and matches none of the supported numbers, so a request
        // of {} is answered with failed.
        int platform = -1;
        if (requestParams.has("platform")) {
            platform = requestParams.getInt("platform");
        }
        boolean isSupport = false;
        // 仅支持这几个分享平台编号
        if (platform == 22 || platform == 23 || platform == 24 || platform == 6) {
            isSupport = true;
        }

        if (isSupport) {
            sendResult("{\"status\":\"success\"" + "," + "\"isSupport\":" + true + "}");
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
        return;
    }
}
