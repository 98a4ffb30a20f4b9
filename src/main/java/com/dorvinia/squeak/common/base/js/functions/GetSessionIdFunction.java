/*
 * Answers a JavaScript request for the logged-in user's id, read from the session store, returning
 * it under "id" with status success; with no session it reports failure.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSessionIdFunction extends JSFunction {

    public GetSessionIdFunction() {
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        if (ZySessionDbHelper.getSession().hasSession()) {
            JSONObject res = new JSONObject();
            res.put("status", "success");
            // The uid goes through String.valueOf, so the page receives it as a JSON string, not a
            // number.
            res.put("id", String.valueOf(ZySessionDbHelper.getSession().getSessionUid()));
            sendResult(res.toString());
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
