/*
 * Creates a fresh random UUID on every call, stores it on the web view when one is given, and
 * returns it to the page with a success status. No earlier udid is reused.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUdidFunction extends JSFunction {

    @Override public void handle(Activity activity, LWebView lWebView, JSONObject requestParams)
    throws  JSONException {

        String udid = UUID.randomUUID().toString();
        if (lWebView != null) {
            lWebView.setUdid(udid);
        }
        JSONObject json = new JSONObject();
        json.put("udid", udid);
        json.put("status", "success");

        Ln.i("GetUdidFunction >> invoke json=%s", json.toString());
        sendResult(json.toString());
    }
}
