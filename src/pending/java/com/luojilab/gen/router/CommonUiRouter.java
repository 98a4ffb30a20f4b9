package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity;
import com.dorvinia.squeak.common.base.js.WebViewActivity;

/**
 * Maps the "common" host's paths to the two web view screens.
 */
public class CommonUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        BlockTracer2.k(37517);
        super.initMap();
        // Path keys are case-sensitive strings; callers must match "/webView" and "/simpleWebView"
        // exactly.
        routeMapper.put("/webView", WebViewActivity.class);
        routeMapper.put("/simpleWebView", SimpleWebViewActivity.class);
        BlockTracer2.n(37517);
    }

    @Override
    public String getHost() {
        return "common";
    }
}
