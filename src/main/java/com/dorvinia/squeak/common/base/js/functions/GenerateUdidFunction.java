/*
 * Creates a random UUID for the page, stores it on the web view when one is given, and returns it
 * to JavaScript as a JSON object with "udid" and status "success".
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成udid
 */
public class GenerateUdidFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        //生成随机uuid
        String uuid = UUID.randomUUID().toString();
        // The UUID is still returned when webView is null; it just isn't stored on it.
        if (webView != null){
            webView.setUdid(uuid);
        }

        JSONObject object = new JSONObject();
        object.put("udid", uuid);
        object.put("status", "success");
        Ln.i("GetUdidFunction >> invoke json=%s", object.toString());
        sendResult(object.toString());
    }
}
