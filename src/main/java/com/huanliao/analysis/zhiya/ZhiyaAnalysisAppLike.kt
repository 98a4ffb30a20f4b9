package com.huanliao.analysis.zhiya

import com.luojilab.component.componentlib.applicationlike.IApplicationLike
import com.dorvinia.squeak.base.router.RouterService
import com.dorvinia.squeak.common.base.router.provider.analysis.IAnasisModuleService

/**
 * The analysis module as ARouterInitTask registers it: adds its IAnasisModuleService on create
 * and removes it on stop. It has no pages, so no route host.
 */
class ZhiyaAnalysisAppLike : IApplicationLike {

    private val routerService by lazy { RouterService.getInstance() }

    override fun onCreate() {
        routerService.addService(IAnasisModuleService::class.java, ZhiyaAnalysisServiceImpl())
    }

    override fun onStop() {
        routerService.removeService(IAnasisModuleService::class.java)
    }
}
