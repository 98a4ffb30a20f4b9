/*
 * Fills the inherited routeMapper with five path-to-activity entries for web view, Weex and coin
 * pages, grouped under the host "common". Each key is a slash followed by a screen name, and
 * getHost returns the fixed host name that goes with them.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.coins.activity.MyCoinsActivity;
import com.dorvinia.squeak.common.base.weex.activity.WeexActivePageActivity;
import com.dorvinia.squeak.common.base.weex.activity.WeexCommonActivity;

public class CommonUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        BlockTracer2.enter(37517);
        // Base setup runs before the puts, so these five entries are added after whatever the base
        // class registers.
        super.initMap();
        routeMapper.put("/webView", WebViewActivity.class);
        routeMapper.put("/simpleWebView", SimpleWebViewActivity.class);
        // The two Weex keys use lowercase snake-case strings instead of class names, so callers
        // must use these exact strings.
        routeMapper.put("/lizhi_weex_common_page", WeexCommonActivity.class);
        routeMapper.put("/lizhi_weex_active_page", WeexActivePageActivity.class);
        routeMapper.put("/MyCoinsPage", MyCoinsActivity.class);
        BlockTracer2.exit(37517);
    }

    @Override
    public String getHost() {
        return "common";
    }
}
