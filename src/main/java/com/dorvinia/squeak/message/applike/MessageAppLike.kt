/*
 * Hooks the message module into the router for its lifetime: onCreate registers the "message" host
 * for navigation and binds MessageServiceImpl as the IMessageService, and onStop undoes both with
 * the same host and interface key.
 */
package com.dorvinia.squeak.message.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.base.router.LZRouterNav
import com.dorvinia.squeak.base.base.router.LZRouterService
import com.dorvinia.squeak.common.base.router.provider.message.IMessageService
import com.dorvinia.squeak.message.service.MessageServiceImpl

class MessageAppLike : IApplicationLike {
    companion object {
        const val host: String = "message"
    }

    /**
     * Both router singletons are fetched only on first use, so constructing this class touches
     * neither router.
     */
    private val routerNavLazy = lazy {
        LZRouterNav.getInstance()
    }

    private val routerServiceLazy = lazy {
        LZRouterService.getInstance()
    }

    private val routerNav: LZRouterNav
        get() = routerNavLazy.value

    private val routerService: LZRouterService
        get() = routerServiceLazy.value

    override fun onCreate() {
        routerNav.registerModule(host)
        // Each onCreate call binds a fresh service instance.
        routerService.addService(IMessageService::class.java, MessageServiceImpl())
    }

    override fun onStop() {
        routerNav.unregisterModule(host)
        routerService.removeService(IMessageService::class.java)
    }

}
