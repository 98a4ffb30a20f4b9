/*
 * Wires the float-window module into the router while the component is loaded. onCreate registers
 * host as a navigation target and binds IZYFloatWindowService to a new FloatWindowServiceImpl.
 * onStop undoes both with the same host and interface key.
 */
package com.dorvinia.squeak.zy_floatwindow.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.base.router.LZRouterNav
import com.dorvinia.squeak.base.base.router.LZRouterService
import com.dorvinia.squeak.common.base.router.provider.zy_floatwindow.IZYFloatWindowService
import com.dorvinia.squeak.zy_floatwindow.services.FloatWindowServiceImpl

class ZYFloatWindowAppLike : IApplicationLike {

    private val routerNav by lazy { LZRouterNav.getInstance() }
    private val routerService by lazy { LZRouterService.getInstance() }

    override fun onCreate() {
        routerNav.register(host)
        // Each onCreate creates a fresh implementation instance.
        routerService.addService(IZYFloatWindowService::class.java, FloatWindowServiceImpl())
    }

    override fun onStop() {
        routerNav.unregister(host)
        routerService.removeService(IZYFloatWindowService::class.java)
    }

    companion object {
        /**
         * The same value is used to register and unregister, so both calls must use this constant.
         */
        const val host = "zy_floatwindow"
    }
}
