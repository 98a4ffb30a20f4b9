/*
 * Handles a JavaScript bridge call by showing the request's "content" string as a toast on the
 * main thread and reporting success, or reporting failure when that key is absent.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyTextFunction extends JSFunction {


    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        // A null request returns without sending any result back to the page.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return;
        }

        if (jsonObject.has("content")) {
            ToastUtils2.showToastOnMain(jsonObject.getString("content"));
            sendResult("{\"status\":\"success\"}");
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
