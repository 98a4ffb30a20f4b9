package com.dorvinia.squeak.app.startup.task

import com.zentezo.component.tekiapm.session.ApmSessionInitializer
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * APM monitoring ("TASK_APM"), after the permission task: starts the Teki APM session through
 * its initializer, which does nothing when APM is switched off for this device.
 */
object ApmTask : Task("TASK_APM") {

    override fun run() {
        ApmSessionInitializer().create(ApplicationContext.getContext())
    }
}
