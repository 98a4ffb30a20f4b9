/*
 * Registers the player module with the router under the "player" host and binds three player
 * service interfaces to new implementations when the module is created, then undoes each of those
 * registrations when it stops. onCreate and onStop mirror each other, so a service added in one
 * must also be removed in the other.
 */
package com.dorvinia.squeak.playermodule.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.base.base.router.LZRouterService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerSpectrumControllerService;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerStateControllerService;
import com.dorvinia.squeak.playermodule.rounter.service.PlayerServiceImpl;
import com.dorvinia.squeak.playermodule.rounter.service.PlayerSpectrumControllerServiceImp;
import com.dorvinia.squeak.playermodule.rounter.service.PlayerStateControllerServiceImp;

public class PlayerAppLike implements IApplicationLike {
    private static final String host = "player";
    /**
     * Both router handles are taken from their singletons once, when this object is built, so
     * onCreate and onStop act on the same registries.
     */
    private LZRouterNav routerNav = LZRouterNav.getInstance();
    private LZRouterService routerService = LZRouterService.getInstance();

    @Override
    public void onCreate() {
        routerNav.registerModule(host);
        routerService.addService(IPlayerService.class, new PlayerServiceImpl());
        routerService.addService(IPlayerStateControllerService.class, new PlayerStateControllerServiceImp());
        routerService.addService(IPlayerSpectrumControllerService.class, new PlayerSpectrumControllerServiceImp());
    }

    @Override
    public void onStop() {
        routerNav.unregisterModule(host);
        routerService.removeService(IPlayerService.class);
        routerService.removeService(IPlayerStateControllerService.class);
        routerService.removeService(IPlayerSpectrumControllerService.class);
    }
}
