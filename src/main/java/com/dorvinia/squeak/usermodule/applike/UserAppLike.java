/*
 * Hooks the user module into the app's routing on module start. It registers the "user" host on
 * the UI router and binds four service interfaces to concrete implementations in the service
 * registry. On stop it unregisters the host and removes services by interface. Both router
 * singletons are fetched once in the constructor and shared by the two lifecycle methods.
 */
package com.dorvinia.squeak.usermodule.applike;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.common.base.router.provider.user.IFriendListService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleService;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleServiceKt;
import com.dorvinia.squeak.common.base.router.provider.user.IUserSceneService;
import com.dorvinia.squeak.usermodule.friendservice.FriendListServiceImpl;
import com.dorvinia.squeak.usermodule.service.UserModuleService;
import com.dorvinia.squeak.usermodule.router.UserModuleServiceImp;
import com.dorvinia.squeak.usermodule.router.UserSceneServiceImp;

public class UserAppLike implements IApplicationLike {

    /**
     * The same host string is passed to both register and unregister, so the two calls stay
     * paired.
     */
    private static final String host = "user";
    private UiRouter routerNav;
    private RouterService routerService;

    public UserAppLike() {
        routerNav = UiRouter.getInstance();
        routerService = RouterService.getInstance();
    }

    /**
     * Each registration maps an interface class to a freshly created implementation. Other modules
     * can then look a service up by its interface without depending on this module's classes.
     */
    @Override
    public void onCreate() {
        // The enter and exit calls use the same id, bracketing the registrations as one traced
        // block.
        BlockTracer2.enter(49821);
        routerNav.register(host);
        routerService.addService(IUserModuleService.class, new UserModuleServiceImp());
        routerService.addService(IUserSceneService.class, new UserSceneServiceImp());
        routerService.addService(IFriendListService.class, new FriendListServiceImpl());
        routerService.addService(IUserModuleServiceKt.class, new UserModuleService());
        BlockTracer2.exit(49821);
    }

    @Override
    public void onStop() {
        BlockTracer2.enter(49824);
        // Services are removed by interface class, so the instances created in onCreate are not
        // needed here.
        routerNav.unregister(host);
        routerService.removeService(IUserModuleService.class);
        routerService.removeService(IUserSceneService.class);
        routerService.removeService(IFriendListService.class);
        BlockTracer2.exit(49824);
    }
}
