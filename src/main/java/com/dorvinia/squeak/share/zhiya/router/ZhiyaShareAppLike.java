/*
 * Plugs the share module into the component framework. onCreate registers the share host with the
 * UI router and adds a new ShareModuleServiceImpl as the IShareModuleService. onStop undoes both
 * steps. Other modules then look up IShareModuleService through RouterService in order to share.
 */
package com.dorvinia.squeak.share.zhiya.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.dorvinia.squeak.base.router.RouterService;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.common.base.router.provider.share.IShareModuleService;
import com.dorvinia.squeak.share.zhiya.ShareModuleServiceImpl;

/**
 * 分享模块入口
 */

public class ZhiyaShareAppLike implements IApplicationLike {
  /**
   * onCreate registers this host name and onStop unregisters it, so both calls must use the same
   * value.
   */
  private static final String host = "share";
  private UiRouter routerNav = UiRouter.getInstance();
  private RouterService routerService = RouterService.getInstance();

  @Override
  public void onCreate() {
    BlockTracer2.enter(31037);
    routerNav.register(host);
    routerService.addService(IShareModuleService.class, new ShareModuleServiceImpl());
    BlockTracer2.exit(31037);
  }

  @Override
  public void onStop() {
    BlockTracer2.enter(31039);
    routerNav.unregister(host);
    routerService.removeService(IShareModuleService.class);
    BlockTracer2.exit(31039);
  }

}
