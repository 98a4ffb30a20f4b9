/*
 * Asks the login service to show the phone binding dialog when the web page's host is a
 * FragmentActivity, then replies success.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public final class WalletBindPhoneFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView lWebView, JSONObject jSONObject) throws JSONException {
        Logz.Companion.tag("zhiya_js").i("WalletBindPhoneFunction");
        if (activity != null && activity instanceof FragmentActivity) {
            // The success reply is sent whether or not the dialog was shown, since it depends
            // neither on the activity check nor on the dialog outcome.
            ServiceLocator.LoginZhiyaServiceHolder.loginZhiyaService.showPhoneBindDialog((FragmentActivity) activity);
        }
        JSONObject resultJson = new JSONObject();
        resultJson.put("status", "success");
        sendResult(resultJson.toString());
    }
}
