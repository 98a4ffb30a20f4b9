/*
 * Startup initializer that runs only when DeviceInfo reports APM enabled for the context. It logs
 * the process name, pid and thread it runs in, then hands control to TekiApm's app-start handling.
 */
package com.zentezo.component.tekiapm.session

import android.content.Context
import android.os.Process
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.basetool.startup.Initializer
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.utils.DeviceInfo

class ApmSessionInitializer : Initializer<Unit> {

    companion object {
        private const val TAG = "ApmSessionInitializer"
    }

    private fun startSession(context: Context) {
        if (!DeviceInfo.isTekiApmEnabled(context)) {
            // With APM disabled, nothing is logged and TekiApm is never started from here.
            return
        }
        val currentProcessName = ProcessUtils.getProcessName(context)
        val pid = Process.myPid()
        val currentThread = Thread.currentThread()
        ApmLogger.debug(
            TAG, "ApmSessionInitializer called from $currentProcessName $pid, ${currentThread.id}"
        )
        // 初始化
        TekiApm.instance.onAppStart(context)
    }

    /**
     * The initializer produces Unit, so its whole effect is the side effect of starting the
     * session.
     */
    override fun create(context: Context) {
        startSession(context)
    }

}
