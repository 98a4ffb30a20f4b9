/*
 * Starts an in-app purchase for the web page through the pay module service, passing the product
 * ids read from the parameters. No direct result is sent. Instead, the pay callback later fires a
 * payStatusChange JavaScript event on the same web view with the status and the id.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.PayCallback;
import com.dorvinia.squeak.common.base.manager.wallet.WalletManager;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class ToPayInAppFunction extends JSFunction {

    @Override
    public void handle(final Activity activity, final LWebView webView, JSONObject paramsObj) throws JSONException {
        Logz.d("invoke GetAppPaymentTypeFunction %s %s,%s", this, activity, paramsObj);
        // Each id falls back to an empty string when its key is absent, so a missing key reaches
        // showPay as an empty string rather than null.
        final String id = paramsObj.optString("id", "");
        final String hWeiProId = paramsObj.optString("hWeiProId", "");
        final String gProId = paramsObj.optString("gProId", "");
        ServiceLocator.PayServiceHolder.payModuleService.showPay(activity, id, hWeiProId, gProId, new PayCallback() {
            @Override
            public void onPaySuccess() {
                Logz.d("ToPayInAppFunction onPaySuccess");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", "success");
                    jsonObject.put("productId", id);
                    // The page is notified before syncWallet runs; a JSON error here is only
                    // printed and does not stop the wallet sync.
                    webView.triggerJsEvent("payStatusChange", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logz.d("response onPaySuccess %s", jsonObject.toString());
                WalletManager.getInstance().syncWallet();
            }

            @Override
            public void onPayFailed() {
                Logz.d("ToPayInAppFunction onPayFailed");
                JSONObject jsonObject = new JSONObject();
                try {
                    // The failure path sends the same event shape with status failed and does not
                    // sync the wallet.
                    jsonObject.put("status", "failed");
                    jsonObject.put("productId", id);
                    webView.triggerJsEvent("payStatusChange", jsonObject.toString());
                    Logz.d("response onPayFailed %s", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
