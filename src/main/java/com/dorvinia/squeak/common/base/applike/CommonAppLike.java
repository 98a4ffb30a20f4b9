/*
 * Lifecycle hook that registers the "common" host with the UI router singleton on creation and
 * unregisters it on stop. Both calls use the same host constant, so the pair stays matched.
 */
package com.dorvinia.squeak.common.base.applike;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;

public class CommonAppLike implements IApplicationLike {

    private final static String host = "common";

    private UiRouter routerNav = UiRouter.getInstance();
    private RouterService routerService = RouterService.getInstance();

    @Override
    public void onCreate() {
        BlockTracer2.begin(52979);
        routerNav.register(host);
        BlockTracer2.end(52979);
    }

    @Override
    public void onStop() {
        BlockTracer2.begin(52980);
        routerNav.unregister(host);
        BlockTracer2.end(52980);
    }
}
