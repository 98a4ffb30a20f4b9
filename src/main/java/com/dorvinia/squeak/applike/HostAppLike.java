/*
 * Registers the host module with the app's routing when the component starts, and tears it down
 * again when it stops. The constructor captures the UiRouter and RouterService singletons.
 * onCreate registers the "host" route and binds three service interfaces to new implementations.
 * onStop unregisters the route and removes the module and app-manager services, so it should
 * follow onCreate.
 */
package com.dorvinia.squeak.applike;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.common.base.router.provider.host.IHomeService;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.common.base.router.provider.host.ILzAppMgrService;
import com.dorvinia.squeak.host.impl.HomeServiceImpl;
import com.dorvinia.squeak.host.impl.HostModuleServiceImpl;
import com.dorvinia.squeak.host.impl.LzAppMgrServiceImpl;

public class HostAppLike implements IApplicationLike {

    /**
     * Route key that register and unregister must share, so both calls name the same route.
     */
    private static final String host = "host";
    private UiRouter routerNav;
    private RouterService routerService;

    public HostAppLike() {
        routerNav = UiRouter.getInstance();
        routerService = RouterService.getInstance();
    }

    @Override
    public void onCreate() {
        BlockTracer2.enter(845);
        routerNav.register(host);
        routerService.addService(IHostModuleService.class, new HostModuleServiceImpl());
        routerService.addService(ILzAppMgrService.class, new LzAppMgrServiceImpl());
        routerService.addService(IHomeService.class, new HomeServiceImpl());
        BlockTracer2.exit(845);
    }

    @Override
    public void onStop() {
        BlockTracer2.enter(848);
        routerNav.unregister(host);
        routerService.removeService(IHostModuleService.class);
        routerService.removeService(ILzAppMgrService.class);
        BlockTracer2.exit(848);
    }

}
