/*
 * Connects the forum module to the app's routing on lifecycle callbacks. onCreate registers the
 * "forum" host with UiRouter and publishes a new ForumModuleServiceImpl under IForumService
 * through RouterService, and onStop undoes both steps.
 */
package com.dorvinia.squeak.channel_forum.applike

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.router.RouterService
import com.dorvinia.squeak.base.router.UiRouter
import com.dorvinia.squeak.channel_forum.service.ForumModuleServiceImpl
import com.dorvinia.squeak.common.base.router.provider.forum.IForumService

class ForumAppLike : IApplicationLike {
    companion object {
        const val host = "forum"
    }

    /**
     * Both router singletons are fetched lazily, on first use in onCreate or onStop, not when this
     * object is built.
     */
    private val routerNav by lazy {
        UiRouter.getInstance()
    }

    private val routerService by lazy {
        RouterService.getInstance()
    }

    override fun onCreate() {
        routerNav.register(host)
        routerService.addService(IForumService::class.java, ForumModuleServiceImpl())
    }

    override fun onStop() {
        routerNav.unregister(host)
        routerService.removeService(IForumService::class.java)
    }
}
