/*
 * Turns main-thread block notifications from BlockTracer into ANR reports. init stores the
 * context, but only in the main process. start2 then sets the threshold and registers this tracer
 * as a listener, and stop2 unregisters it; start2 does nothing before init. Each onBlocked call
 * whose cost reaches the threshold posts an AnrReportTask to ApmThreads.handler, so the report is
 * built on that handler's thread. The task collects device stats, the main looper's head message
 * and a trimmed stack from the trace data, then sends them through ApmReporter under this tracer's
 * tag.
 */
package com.zentezo.component.tekiapm.block.anr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.tracer.block.BlockListener
import com.zentezo.component.tekiapm.tracer.block.BlockTracer
import com.zentezo.component.tekiapm.tracer.block.StackFrame
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.DeviceInfo
import com.zentezo.component.tekiapm.utils.DeviceStats
import com.zentezo.component.tekiapm.utils.TraceDataUtils
import java.util.LinkedList

@SuppressLint("StaticFieldLeak")
class BlockAnrTracer : BlockListener {

    /**
     * Set only by init in the main process; whenInit refuses to run its block while this is null.
     */
    private var context: Context? = null

    private var hasInit: Boolean = false

    /**
     * start2 changes this only for configs of at least MIN_THRESHOLD, so it never drops below
     * 5,000; for example start2(3000) keeps the current value while start2(8000) sets 8,000.
     */
    private var threshold = DEFAULT_THRESHOLD

    /**
     * Snapshot of one block event, built on the notifying thread and run later on the ApmThreads
     * handler; anrTime is the wall-clock time of the notification, not of the report.
     */
    class AnrReportTask(
        val context: Context?,
        var foreground: Boolean,
        var scene: String,
        var data: LongArray,
        var cpuCost: Long,
        var cost: Long,
        var traceStartTime: Long,
        var anrTime: Long,
    ) : Runnable {

        /**
         * Trimming policy passed to TraceDataUtils.filterStack; isFilter is true when length is
         * under five times the target size, which for 30 means under 150.
         */
        private class StackTrimFilter(val maxCount: Int) : TraceDataUtils.IStructuredDataFilter {
            override fun isFilter(length: Long, targetSize: Int): Boolean {
                return length < targetSize * 5
            }

            // Drops every frame from the target size onwards
            override fun fallback(stack: MutableList<StackFrame>, size: Int) {
                ApmLogger.warnFormat(TAG, "[fallback] size:%s targetSize:%s stack:%s", size, maxCount, stack)
                // The start index is the smaller of size and maxCount, so with size 45 and
                // maxCount 30 the first 30 frames are kept.
                val iterator = stack.listIterator(Math.min(size, maxCount))
                while (iterator.hasNext()) {
                    iterator.next()
                    iterator.remove()
                }
            }

            override fun getFilterMaxCount(): Int {
                return maxCount
            }

        }

        private var lastMessageWhen = 0L

        private fun reportAnr() {
            val (mainMessageWhen, mainMessageDesc) = getMainMessage()
            ApmLogger.info(TAG, "main message when=$mainMessageWhen")
            if (lastMessageWhen != 0L && lastMessageWhen == mainMessageWhen) {
                ApmLogger.info(TAG, "skipping anr report because of same message when")
                return
            }
            val reportMap = hashMapOf<String, Any>(
                "page" to scene,
                "uuid" to TekiApm.getUuid(),
            )
            reportMap.putAll(DeviceInfo.getDeviceInfo())
            reportMap["cpu_rate"] = DeviceStats.getCpuRate().toInt()
            reportMap["mem_remain"] = DeviceStats.getMemRemain(context)
            reportMap["disk_space"] = DeviceStats.getDiskSpace()
            reportMap["foreground"] = foreground
            reportMap["cost"] = cost
            reportMap["cpuCost"] = cpuCost
            reportMap["anr_time"] = anrTime
            reportMap["anr_type"] = 1
            // getMainMessage returns 0 when there is no head message, its when is 0 or reading
            // failed, so the age is added only for a real timestamp. Message.when uses the uptime
            // clock, so a when of 10,000 read at uptime 16,500 gives 6,500 ms.
            if (mainMessageWhen > 0) {
                reportMap["main_message_when"] = SystemClock.uptimeMillis() - mainMessageWhen
            }
            if (mainMessageDesc != null) {
                reportMap["main_message"] = mainMessageDesc
            }

            val stackTrace: MutableList<StackFrame> = LinkedList()
            // With empty trace data the stack stays empty, and the trace and key are built from no
            // frames.
            if (data.isNotEmpty()) {
                TraceDataUtils.fillStack(data, stackTrace, true, traceStartTime)
                TraceDataUtils.filterStack(stackTrace, 30, StackTrimFilter(30))
            }
            val builder = StringBuilder()
            val logCat = StringBuilder()
            // buildTrace writes the trace text into builder, and its return value is compared with
            // cost; the key gets whichever is larger.
            val key = TraceDataUtils.buildKey(stackTrace, cost.coerceAtLeast(
                TraceDataUtils.buildTrace(stackTrace, builder, logCat)
            ))
            reportMap["main_thread_trace"] = builder.toString()
            reportMap["main_thread_trace_key"] = key
            ApmReporter.reportWithMode(
                TAG,
                "EVENT_INFRA_TEKI_APM_ANR",
                reportMap
            )
        }

        // Reads the head message of the main looper's queue through reflection
        @SuppressLint("DiscouragedPrivateApi")
        fun getMainMessage(): Pair<Long, String?> {
            try {
                val queue: MessageQueue
                val mainLooper = Looper.getMainLooper()
                // From API 23 Looper.getQueue is public; older versions reach the same method
                // through reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    queue = mainLooper.queue
                } else {
                    queue = run {
                        val method = android.os.Looper::class.java.getDeclaredMethod("getQueue")
                        method.invoke(mainLooper) as? MessageQueue
                            ?: throw TypeCastException("null cannot be cast to non-null type android.os.MessageQueue")
                    }
                    ApmLogger.debug("SignalAnrTracer", "getQueue below M by reflection")
                }
                // mMessages is the head of the queue's private linked message list, the next
                // message due to run.
                val field = queue::class.java.getDeclaredField("mMessages")
                field.isAccessible = true
                val message = field.get(queue) as? Message
                // desc is taken before the null check, so a missing message yields (0, null) and a
                // message with when 0 still keeps its description.
                val desc = message?.toString()
                if (message == null) {
                    return Pair(0L, desc)
                }
                if (message.`when` == 0L) {
                    return Pair(0L, desc)
                }
                return Pair(message.`when`, desc)
            } catch (e: Exception) {
                ApmLogger.warn(TAG, "failed to get main thread message, ${e.message}")
            }
            // Reached only after an exception from the reflection or the cast.
            return Pair(0, null)
        }

        override fun run() {
            reportAnr()
        }
    }

    /**
     * Runs the block with the stored context as receiver, so inside it this is the Context and the
     * tracer must be named as this@BlockAnrTracer.
     */
    private fun whenInit(function: Context.() -> Unit) {
        if (!hasInit) {
            ApmLogger.warn(TAG, "whenInit: hasInit is false")
            return
        }
        val ctx = context
        if (ctx == null) {
            ApmLogger.error(TAG, "whenInit: inited but context is null, which should never happened")
            return
        }
        ctx.function()
    }

    fun init(context: Context) {
        // Outside the main process nothing is stored and hasInit stays false, so start2 does
        // nothing there.
        if (!ProcessUtils.isMainProcess(context)) {
            ApmLogger.debug("SignalAnrTracer", "init: not in main process")
            return
        }
        this.context = context
        if (!hasInit) {
            hasInit = true
        }
    }

    fun start2(config: Int) = whenInit {
        ApmLogger.debug(TAG, "start()")
        if (config >= 5_000) {
            threshold = config
        } else {
            ApmLogger.warn(TAG, "config threshold should not be less than 5_000")
        }
        BlockTracer.addListener(this@BlockAnrTracer)
    }

    /**
     * This checks only hasInit, so it also runs when start2 never registered the listener.
     */
    fun stop2() {
        if (hasInit) {
            ApmLogger.info(TAG, "stop()")
            BlockTracer.removeListener(this@BlockAnrTracer)
        }
    }

    override fun onBlocked(
        foreground: Boolean,
        scene: String,
        data: LongArray,
        cpuCost: Long,
        cost: Long,
        traceStartTime: Long,
    ) {
        ApmLogger.info(TAG, "onBlocked: cost=$cost")
        val anrTime = System.currentTimeMillis()
        // Blocks shorter than the threshold are only logged; with the default 5,000, a cost of
        // 4,800 posts nothing.
        if (cost >= threshold) {
            ApmThreads.handler.post(
                AnrReportTask(
                    context,
                    foreground,
                    scene,
                    data,
                    cpuCost,
                    cost,
                    traceStartTime,
                    anrTime,
                )
            )
        }
    }

    companion object {
        const val TAG = "BlockAnrTracer"
        const val MIN_THRESHOLD = 5_000
        private const val DEFAULT_THRESHOLD = MIN_THRESHOLD
    }

}
