/*
 * Registers the wallet module with the app's routers. onCreate registers the page router host and
 * adds the wallet and pay module service implementations, and onStop undoes each of these. Both
 * routers are fetched lazily on first use. The same host constant and service interface classes
 * act as keys for both adding and removing, so they must match.
 */
package com.dorvinia.squeak.zy_wallet.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.router.RouterService
import com.dorvinia.squeak.base.router.UiRouter
import com.dorvinia.squeak.common.base.router.provider.pay.IPayModuleService
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService
import com.dorvinia.squeak.zy_wallet.service.PayModuleServiceImpl
import com.dorvinia.squeak.zy_wallet.service.WalletServiceImpl

class ZYWalletAppLike : IApplicationLike {

    companion object {
        const val host: String = "zy_wallet"
    }

    /**
     * 页面路由服务
     */
    private val routerNav: UiRouter by lazy { UiRouter.getInstance() }

    /**
     * 功能路由服务
     */
    private val routerService: RouterService by lazy { RouterService.getInstance() }


    override fun onCreate() {
        routerNav.register(host)
        routerService.addService(IZYWalletService::class.java,WalletServiceImpl())
        routerService.addService(IPayModuleService::class.java, PayModuleServiceImpl())
    }

    override fun onStop() {
        routerNav.unregister(host)
        routerService.removeService(IZYWalletService::class.java)
        routerService.removeService(IPayModuleService::class.java)
    }
}
