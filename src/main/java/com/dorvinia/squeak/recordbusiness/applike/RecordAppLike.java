/*
 * Plugs the record module into the component framework's lifecycle. onCreate registers the
 * "record" host for navigation and publishes two service implementations, one of them a
 * RecordManager. onStop undoes exactly those three registrations.
 */
package com.dorvinia.squeak.recordbusiness.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.base.base.router.LZRouterService;
import com.dorvinia.squeak.common.base.router.provider.record.IModuleService;
import com.dorvinia.squeak.common.base.router.provider.record.IRecordManagerService;
import com.dorvinia.squeak.recordbusiness.base.manager.RecordManager;
import com.dorvinia.squeak.recordbusiness.router.service.RecordModuleServiceImp;

public class RecordAppLike implements IApplicationLike {

    /**
     * Both router handles are singletons fetched once in the constructor, so onCreate and onStop
     * act on the same registries.
     */
    private LZRouterNav routerNav;
    private LZRouterService routerService;

    /**
     * Route host name; the same value must be used to register and to unregister the module.
     */
    private static final String host = "record";

    public RecordAppLike() {
        routerNav = LZRouterNav.getInstance();
        routerService = LZRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerNav.registerModule(host);
        routerService.addService(IModuleService.class, new RecordModuleServiceImp());
        routerService.addService(IRecordManagerService.class, new RecordManager());
    }

    @Override
    public void onStop() {
        routerNav.unregisterModule(host);
        routerService.removeService(IModuleService.class);
        routerService.removeService(IRecordManagerService.class);
    }
}
