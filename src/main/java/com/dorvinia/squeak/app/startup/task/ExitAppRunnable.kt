/*
 * Runnable that asks the host module service to exit the app at once for the given activity.
 */
package com.dorvinia.squeak.app.startup.task

import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator

internal class ExitAppRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        ServiceLocator.HostService.hostModuleService.exitAppImmediately(activity)
    }
}
