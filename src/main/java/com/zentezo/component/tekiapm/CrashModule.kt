/*
 * Connects a signal-based and a block-based ANR tracer to the APM module lifecycle, posting all
 * tracer work to ApmThreads.handler rather than running it on the caller's thread. onStart posts
 * setup of both tracers plus reporting of leftover crash files. onConfigChange starts each tracer
 * whose config flag is true and tells the event reporter its mode, 0 when enabled and 1 otherwise.
 * onStop posts a stop for both tracers.
 */
package com.zentezo.component.tekiapm

import android.content.Context
import com.zentezo.component.tekiapm.block.anr.BlockAnrTracer
import com.zentezo.component.tekiapm.anr.signal.SignalAnrTracer
import com.zentezo.component.tekiapm.config.toCrashConfig
import com.zentezo.component.tekiapm.crash.CrashEventReporter
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.module.ApmModule
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.utils.ApmThreads
import org.json.JSONObject

class CrashModule : ApmModule {
    companion object {
        private const val TAG = "CrashModule"
    }

    private var started: Boolean = false

    private var context: Context? = null

    private var isMainProcess: Boolean = false

    private fun runInSingleThread(function: () -> Unit) {
        ApmThreads.handler.post(FunctionRunnable(function))
    }

    override fun onConfigChange(config: JSONObject) {
        ApmLogger.info(TAG, "[CrashModule] onConfigChange")
        val crashConfig = config.toCrashConfig()

        ApmLogger.debug(TAG, "[CrashModule] onConfigChange config: $crashConfig")

        // The safe-call chain treats a missing crash or signalAnr section like a false flag, so
        // mode 1 is reported.
        if (crashConfig.crash?.signalAnr?.isEnabled == true) {
            ApmThreads.handler.post(SignalAnrStartTask())
            ApmReporter.EventReporter.setMode("SignalAnrTracer", 0)
        } else {
            ApmReporter.EventReporter.setMode("SignalAnrTracer", 1)
        }

        val blockAnrConfig = crashConfig.crash?.blockAnr
        if (blockAnrConfig?.isEnable == true) {
            // blockAnrConfig is a local val, so the isEnable check smart-casts it to non-null and
            // the lambda can read thresholdValue directly.
            ApmThreads.handler.post { blockAnrTracer.start2(blockAnrConfig.thresholdValue) }
            ApmReporter.EventReporter.setMode("BlockAnrTracer", 0)
        } else {
            ApmReporter.EventReporter.setMode("BlockAnrTracer", 1)
        }
    }

    override fun onStart(context: Context) {
        ApmLogger.info(TAG, "[CrashModule] onStart")

        // 初始化启动状态
        started = true
        this.context = context

        // 异步初始化
        ApmThreads.handler.post {
            SignalAnrTracer.init(context)
            // 开启Block anr
            blockAnrTracer.init(context)

            CrashEventReporter.reportRemainFiles(context)
        }
    }

    override fun onStop() {
        ApmLogger.info(TAG, "[CrashModule] onStop")
        ApmThreads.handler.post {
            SignalAnrTracer.stop()

            blockAnrTracer.stop2()
        }
    }

    /**
     * One tracer instance per module, shared by the init, start2 and stop2 calls posted to the
     * handler.
     */
    private val blockAnrTracer = BlockAnrTracer()

    private class FunctionRunnable(val function: () -> Unit) : Runnable {
        override fun run() {
            function.invoke()
        }
    }

    /**
     * A new runnable is posted on each enabling config change, and each one calls start on the
     * SignalAnrTracer object.
     */
    private class SignalAnrStartTask : Runnable {
        override fun run() {
            SignalAnrTracer.start()
        }
    }
}
