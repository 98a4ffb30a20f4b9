/*
 * Decides whether the app runs in its main process by comparing the package name,
 * case-insensitively, with the current process name. That name is read by reflection on
 * ActivityThread. Any throwable during reflection, including a null result failing the String
 * cast, falls back to ApplicationContext.getCurProcessName().
 */
package com.dorvinia.squeak.common.base

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext

object ProcessUtils {
    fun isMainProcess(context: Context): Boolean {
        BlockTracer2.start(74171)
        Logz.tag("ProcessUtils").w("process name is " + context.packageName)
        // If getCurProcessName returns null, equals yields false, so this reports a non-main
        // process.
        val isMain = context.packageName.equals(getCurProcessName(), ignoreCase = true)
        BlockTracer2.end(74171)
        return isMain
    }

    fun getCurProcessName(): String? {
        BlockTracer2.start(74172)
        var processName: String? = null
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThreadMethod =
                activityThreadClass.getDeclaredMethod("currentActivityThread").apply {
                    isAccessible = true
                }
            // currentActivityThread is static, so it is invoked with a null receiver.
            val activityThread = activityThreadMethod.invoke(null)

            val processNameMethod =
                activityThreadClass.getDeclaredMethod("getProcessName").apply {
                    isAccessible = true
                }
            processName = processNameMethod.invoke(activityThread) as String
            Logz.tag("ProcessUtils").w("getCurProcessName: $processName")
        } catch (e: Throwable) {
            Logz.tag("ProcessUtils").w("getCurProcessName error: $e")
            processName = ApplicationContext.getCurProcessName()
        }
        BlockTracer2.end(74172)
        return processName
    }
}
