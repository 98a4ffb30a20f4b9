/*
 * Plugs the guild module into the router. onCreate registers the "guild" host and an IGuildService
 * implementation, and onStop removes both using the same host and class key.
 */
package com.dorvinia.squeak.guild.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.base.router.LZRouterNav
import com.dorvinia.squeak.base.base.router.LZRouterService
import com.dorvinia.squeak.common.base.router.provider.guild.IGuildService
import com.dorvinia.squeak.guild.services.GuildModuleServiceImp

class GuildAppLike: IApplicationLike {
    /**
     * Both router singletons are looked up only when onCreate or onStop first uses them.
     */
    private val routerNav by lazy { LZRouterNav.getInstance() }
    private val routerService by lazy { LZRouterService.getInstance() }
    companion object{
        const val host = "guild"
    }

    override fun onCreate() {
        routerNav.registerModule(host)
        routerService.addService(IGuildService::class.java, GuildModuleServiceImp())
    }

    override fun onStop() {
        routerNav.unregisterModule(host)
        routerService.removeService(IGuildService::class.java)
    }



}
