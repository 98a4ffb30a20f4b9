package com.dorvinia.squeak.zhiya_login.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.common.base.router.provider.login_zhiya.ILoginZhiyaService;
import com.dorvinia.squeak.zhiya_login.router.LoginZhiyaServiceImp;

/**
 * Registers the login module's route host ("login", the paths of LoginUiRouter) and its service
 * when the component is loaded by name from ARouterInitTask, and withdraws them when it is stopped.
 */
public class LoginAppLike implements IApplicationLike {

    private static final String host = "login";
    private UiRouter routerNav;
    private RouterService routerService;

    public LoginAppLike() {
        routerNav = UiRouter.getInstance();
        routerService = RouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerNav.register(host);
        routerService.addService(ILoginZhiyaService.class, new LoginZhiyaServiceImp());
    }

    @Override
    public void onStop() {
        routerNav.unregister(host);
        routerService.removeService(ILoginZhiyaService.class);
    }
}
