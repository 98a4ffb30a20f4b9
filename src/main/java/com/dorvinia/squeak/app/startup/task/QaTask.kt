package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.squeak.debug.DebugPrefs
import com.dorvinia.squeak.debug.DebugToolsInstaller
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * QA tools (Qa相关任务): in a debug build, reinstalls the monitors whose switches the debug
 * settings stored as on (memory leak, block monitor, code coverage).
 */
class QaTask : Task(TAG) {
    companion object {
        const val TAG = "QaTask"
    }

    override fun run() {
        if (!ApplicationUtils.IS_DEBUG) {
            return
        }
        val application = ApplicationContext.getApplication()
        if (DebugPrefs.isMemoryLeakMonitorOpen()) {
            DebugToolsInstaller.installMemoryLeakMonitor(application)
        }
        if (DebugPrefs.isBlockMonitorOpen()) {
            DebugToolsInstaller.installBlockMonitor(application)
        }
        if (DebugPrefs.isCodeCoverageOpen()) {
            DebugToolsInstaller.installCodeCoverage(application)
        }
    }
}
