/*
 * Handles the page's payment check by logging the activity and parameters and asking the pay
 * module service from ServiceLocator to replenish for that activity; it sends no result back to
 * the page.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPaymentFunction extends JSFunction {

    public CheckPaymentFunction() {
    }

    @Override
    public void handle(
            Activity activity, LWebView webView, JSONObject param) throws JSONException {

        Logz.d("invoke CheckPaymentFunction %s,%s", activity, param);

        ServiceLocator.PayServiceHolder.payModuleService.replenish(activity);

    }
}
