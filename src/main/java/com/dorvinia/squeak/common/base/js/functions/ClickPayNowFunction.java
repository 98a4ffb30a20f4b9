/*
 * Relays a pay-now click from the page: it logs under its own tag, posts a SignalEvent through its
 * companion, and then replies with a status of success built as a JSONObject.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.event.SignalEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickPayNowFunction extends JSFunction {

    @Override
    public void handle(@org.jetbrains.annotations.Nullable Activity activity, @org.jetbrains.annotations.Nullable LWebView webView,
            @org.jetbrains.annotations.Nullable JSONObject param) throws JSONException {
        Logz.Companion.tag("zhiya_js").i("ClickPayNowFunction");
        SignalEvent.Companion.post();
        JSONObject result = new JSONObject();
        result.put("status", "success");
        sendResult(result.toString());
    }
}
