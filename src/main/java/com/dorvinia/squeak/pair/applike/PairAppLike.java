package com.dorvinia.squeak.pair.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.base.base.router.LZRouterService;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairSceneService;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairService;
import com.dorvinia.squeak.pair.router.service.PairSceneServiceImp;
import com.dorvinia.squeak.pair.router.service.PairServiceImp;

/**
 * Component entry for the "pair" module, like the other modules' AppLikes: it registers the route
 * host of PairUiRouter and the two pair services that ModuleServiceUtil.PairService looks up, and
 * removes the same ones on stop. ARouterInitTask registers it by class name.
 */
public class PairAppLike implements IApplicationLike {

    private LZRouterNav routerNav;
    private LZRouterService routerService;

    private static final String host = "pair";

    public PairAppLike() {
        routerNav = LZRouterNav.getInstance();
        routerService = LZRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerNav.registerModule(host);
        routerService.addService(IPairService.class, new PairServiceImp());
        routerService.addService(IPairSceneService.class, new PairSceneServiceImp());
    }

    @Override
    public void onStop() {
        routerNav.unregisterModule(host);
        routerService.removeService(IPairService.class);
        routerService.removeService(IPairSceneService.class);
    }
}
