/*
 * Writes the page's msg parameter to the debug log and echoes the whole request back as the
 * result. A request without msg makes getString throw JSONException before anything is sent.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFunction extends JSFunction {

    @Override public void handle(Activity activity, LWebView lWebView, JSONObject requestParams)
    throws JSONException {
        String msg = requestParams.getString("msg");
        Ln.d("javascript_log: %s",  msg);
        sendResult(requestParams.toString());
    }
}
