/*
 * Attaches the channel module to the app's routing layer on start and detaches it on stop.
 * onCreate registers the "channel" host and publishes a new ChannelModuleServiceImp under
 * IChannelModuleService. onStop undoes both using the same keys.
 */
package com.dorvinia.squeak.channel_room.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.router.RouterService
import com.dorvinia.squeak.base.router.UiRouter
import com.dorvinia.squeak.channel_room.service.ChannelModuleServiceImp
import com.dorvinia.squeak.common.base.router.provider.channel.IChannelModuleService

class ChannelAppLike : IApplicationLike {
    companion object {
        /**
         * Both register and unregister use this constant, so the two calls always name the same
         * host.
         */
        const val host = "channel"
    }

    private val routerNav: UiRouter by lazy { UiRouter.getInstance() }
    private val routerService: RouterService by lazy { RouterService.getInstance() }

    override fun onCreate() {
        routerNav.register(host)
        routerService.addService(IChannelModuleService::class.java, ChannelModuleServiceImp())
    }

    override fun onStop() {
        routerNav.unregister(host)
        routerService.removeService(IChannelModuleService::class.java)
    }

}
