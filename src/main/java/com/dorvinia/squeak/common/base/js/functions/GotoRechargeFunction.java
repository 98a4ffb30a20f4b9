/*
 * Handles a web page's request to open the wallet recharge page. It reads the recharge URL, then
 * opens the pay page through the wallet service when there is an activity and a network
 * connection, or shows a no-network toast otherwise. It then answers the page with a status.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.zentezo.component.basetool.network.NetworkUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.bean.WalletPayUrl;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService;
import com.dorvinia.squeak.common.base.utils.kt.extention.ExtendsUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class GotoRechargeFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView lWebView, JSONObject jSONObject) throws JSONException {
        Logz.Companion.tag("zhiya_js").i("GotoRechargeFunction");
        String walletRecharge = WalletPayUrl.INSTANCE.getWalletRechargeUrl();
        if (activity != null) {
            if (NetworkUtils.isConnected(activity)) {
                ServiceLocator.WalletServiceHolder.walletService.startPayPage(activity, walletRecharge, null);
            } else {
                ExtendsUtilsKt.showToast("当前无网络");
            }
        }
        JSONObject resultJson = new JSONObject();
        // The status comes from a fresh connectivity check against the application context, not
        // from whether the pay page opened. So a null activity still reports success while the
        // device is online.
        resultJson.put("status", NetworkUtils.isConnected(ApplicationContext.getContext()) ? "success" : "failed");
        sendResult(resultJson.toString());
    }
}
