/*
 * Route descriptor for the pay module's MyWalletPage1 action. It carries a wallet tab index and a
 * source string, filled either by the three-argument constructor or by fromJson.
 */
package com.dorvinia.squeak.common.base.pages.pay;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

/**
 * 我的钱包页面
 */
public class MyWalletPage extends RouteBuilder {

    public static final String WALLET_TAB_KEY = "key_wallet_tab";
    /**
     * Tab index values stored under WALLET_TAB_KEY; TAB_FIRST is also the fallback fromJson uses.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final String SOURCE_KEY = "source";

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        BlockTracer2.enter(66886);
        if (json != null) {
            try {
                // The JSON field is read under the upper-case name KEY_WALLET_TAB but stored under
                // the lower-case WALLET_TAB_KEY; for example {"KEY_WALLET_TAB":1} gives tab 1, and
                // a missing or non-numeric field gives 0.
                extraParams.putInt(WALLET_TAB_KEY, json.optInt("KEY_WALLET_TAB", TAB_FIRST));
                extraParams.putString(SOURCE_KEY, json.optString(SOURCE_KEY, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(66886);
        return this;
    }

    public MyWalletPage() {
    }

    public MyWalletPage(Context context, int walletTab, String source) {
        super(context);
        extraParams.putInt(MyWalletPage.WALLET_TAB_KEY, walletTab);
        extraParams.putString(MyWalletPage.SOURCE_KEY, source);
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getAction() {
        return "MyWalletPage1";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
