/*
 * Supplies RouteBuilder with module "common" and action "webView", and fromJson copies WebView
 * options out of a JSON object. The JSON keys isFull, isLight and isImmersive map to
 * IS_FULL_SCREEN, IS_LIGHT_SCREEN and IS_IMMERSIVE_SCREEN, each false when absent.
 */
package com.dorvinia.squeak.common.base.route.web;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

/**
 * 描述: 打开通用 WebView 的路由，参数可由 JSON 填充
 */
public class WebViewRoute extends RouteBuilder {

    @Override
    protected String getModule() {
        return "common";
    }

    @Override
    protected String getAction() {
        return "webView";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject params) {
        BlockTracer2.enter(58994);
        if (params != null) {
            // A url entry is written even when the JSON lacks url, because optString returns a
            // default instead of throwing.
            this.params.putString("url", params.optString("url"));
            this.params.putBoolean("IS_FULL_SCREEN", params.optBoolean("isFull", false));
            this.params.putBoolean("IS_LIGHT_SCREEN", params.optBoolean("isLight", false));
            this.params.putBoolean("IS_IMMERSIVE_SCREEN", params.optBoolean("isImmersive", false));
            // backIconShow 可能是布尔值，也可能是整数 1
            if (params.optBoolean("backIconShow", false)) {
                this.params.putBoolean("IS_SHOW_BACK_ICON", Boolean.TRUE);
            } else {
                // Reached when backIconShow is absent, false or a number. For example,
                // {"backIconShow":1} shows the icon, while 0, 2 or a missing key store FALSE.
                if (params.optInt("backIconShow", 0) == 1) {
                    this.params.putBoolean("IS_SHOW_BACK_ICON", Boolean.TRUE);
                } else {
                    this.params.putBoolean("IS_SHOW_BACK_ICON", Boolean.FALSE);
                }
            }
        }
        // Exit runs for null input too, which keeps enter and exit paired.
        BlockTracer2.exit(58994);
        return this;
    }
}
