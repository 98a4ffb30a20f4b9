/*
 * Plugs the live module into the app's component framework: onCreate registers the "live" host
 * with the router navigator and binds the module and player service interfaces to their
 * implementations, and onStop undoes each of those three registrations.
 */
package com.dorvinia.squeak.live.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.base.base.router.LZRouterService;
import com.dorvinia.squeak.common.base.router.provider.live.ILiveModuleService;
import com.dorvinia.squeak.common.base.router.provider.live.ILivePlayerService;
import com.dorvinia.squeak.live.router.service.LiveModuleServiceImp;
import com.dorvinia.squeak.live.router.service.LivePlayerServiceImp;

public class LiveAppLike implements IApplicationLike {
    /**
     * Shared by registerModule and unregisterModule, so the same host is added and removed.
     */
    private static final String host = "live";

    private LZRouterNav routerNav = LZRouterNav.getInstance();
    private LZRouterService routerService = LZRouterService.getInstance();
    @Override
    public void onCreate() {
        routerNav.registerModule(host);
        routerService.addService(ILiveModuleService.class, new LiveModuleServiceImp());
        routerService.addService(ILivePlayerService.class, new LivePlayerServiceImp());
    }

    @Override
    public void onStop() {
        routerNav.unregisterModule(host);
        // Services are removed by interface class, matching the keys used to add them in onCreate.
        routerService.removeService(ILiveModuleService.class);
        routerService.removeService(ILivePlayerService.class);
    }
}
