package com.dorvinia.squeak.channel_diy.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.router.RouterService
import com.dorvinia.squeak.channel_diy.service.DIYServiceImpl
import com.dorvinia.squeak.common.base.router.provider.diy.IDIYService

/**
 * The DIY channel module as ARouterInitTask registers it: adds its IDIYService on create and
 * removes it on stop. The module has no route table of its own (DIYLinkWebActivity is started
 * by DIYLinkWebActivity.launch), so no host is registered.
 */
class DIYAppLike : IApplicationLike {

    private val routerService by lazy { RouterService.getInstance() }

    override fun onCreate() {
        routerService.addService(IDIYService::class.java, DIYServiceImpl())
    }

    override fun onStop() {
        routerService.removeService(IDIYService::class.java)
    }
}
