/*
 * Lifecycle hook for the IM component. onCreate registers the "im" route host with UiRouter and
 * adds four service implementations to RouterService, each keyed by its interface class so other
 * modules can look it up by interface. onStop removes the same host and the same four keys, so the
 * services can be looked up between the two calls.
 */
package com.dorvinia.squeak.im.applike;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleService;
import com.dorvinia.squeak.common.base.router.provider.im.IIMModuleServiceKt;
import com.dorvinia.squeak.common.base.router.provider.im.IIMSceneService;
import com.dorvinia.squeak.common.base.router.provider.im.IRYMessageUtilService;
import com.dorvinia.squeak.im.provider.ChatRoomMsgSendRecordProvider;
import com.dorvinia.squeak.im.rounter.service.IIMSceneServiceImp;
import com.dorvinia.squeak.im.rounter.service.IMModuleServiceImp;
import com.dorvinia.squeak.im.rounter.service.RongYunMessageServiceImp;

public class ImAppLike implements IApplicationLike {
    /**
     * Register and unregister both use this value, so changing it in one place only would leave
     * the host registered after onStop.
     */
    private static final String host = "im";

    private UiRouter routerNav = UiRouter.getInstance();
    private RouterService routerService = RouterService.getInstance();

    @Override
    public void onCreate() {
        BlockTracer2.enter(65905);
        routerNav.register(host);
        routerService.addService(IIMModuleService.class, new IMModuleServiceImp());
        routerService.addService(IIMModuleServiceKt.class, new ChatRoomMsgSendRecordProvider());
        routerService.addService(IRYMessageUtilService.class, new RongYunMessageServiceImp());
        routerService.addService(IIMSceneService.class, new IIMSceneServiceImp());
        BlockTracer2.exit(65905);
    }

    /**
     * Removes exactly the keys added in onCreate; a service added there but not removed here would
     * stay reachable after the module stops.
     */
    @Override
    public void onStop() {
        BlockTracer2.enter(65906);
        routerNav.unregister(host);
        routerService.removeService(IIMModuleService.class);
        routerService.removeService(IIMModuleServiceKt.class);
        routerService.removeService(IRYMessageUtilService.class);
        routerService.removeService(IIMSceneService.class);
        BlockTracer2.exit(65906);
    }
}
