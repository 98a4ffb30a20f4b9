/*
 * Logs the call with its activity and parameters and asks WalletManager to sync the wallet; no
 * result is sent back to the page.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.manager.wallet.WalletManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新余额
 */
public class RefreshCoinAmountFunction extends JSFunction {

    public RefreshCoinAmountFunction() {
    }

    @Override
    public void handle(
            Activity activity, LWebView webView, JSONObject param) throws JSONException {
        Logz.d("调用补单接口 RefreshCoinAmountFunction %s,%s", activity, param);

        WalletManager.getInstance().syncWallet();

    }
}
