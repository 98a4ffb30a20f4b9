/*
 * Measures app startup as one slow-code span. onStart opens a BlockTracer2 mark and adds an
 * AppLaunch listener. Once the launch reports finished, the listener stores the mark's stack and
 * the elapsed time in fields shared with report. report posts a BlockTracer.Event only when block
 * config exists and the cost reaches slowCodeStartUp.
 */
package com.zentezo.component.tekiapm.tracer.block

import android.content.Context
import android.os.SystemClock
import com.zentezo.component.tekiapm.TracerModule
import com.zentezo.component.tekiapm.tracer.startup.AppLaunch
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.ForegroundActivityInfo

object StartupBlockTracer {

    private var stackData: LongArray? = null

    private var cost: Long = 0L

    fun onStart(context: Context) {
        val maskIndex = BlockTracer2.tracer.start("startup#create")
        val startTime = SystemClock.elapsedRealtime()
        // The listener may be called before launch finishes; those calls do nothing, and the mark
        // stays open.
        AppLaunch.instance.listeners.add {
            try {
                if (it.isFinished() && maskIndex != null) {
                    stackData = BlockTracer2.tracer.collectStack(maskIndex)
                    // Both ends of the span use elapsedRealtime, so the cost counts time since
                    // onStart even across deep sleep.
                    cost = SystemClock.elapsedRealtime() - startTime

                    report(context)
                }
            } finally {
                // The mark is ended only on the finished callback, even if collecting or reporting
                // threw.
                if (it.isFinished()) {
                    maskIndex?.end()
                }
            }
        }
    }

    fun report(context: Context) {
        // Without config, metrics or block settings, no event is sent.
        TracerModule.apmConfig?.metrics?.block?.let {
            val limit = it
                .slowCodeStartUp
            // The stack is null until a finished callback has run, so an earlier call to report
            // sends nothing.
            stackData?.let {
                // Example: with a limit of 3000, a cost of 2500 returns with no event, while 3200
                // posts one.
                if (cost < limit) {
                    return
                }
                ApmThreads.handler.post(
                    BlockTracer.Event(
                        context, true, ForegroundActivityInfo.getCurrentActivityClassName(), it,
                        0L, cost, 0, 0L, 2
                    )
                )
            }
        }
    }

}
