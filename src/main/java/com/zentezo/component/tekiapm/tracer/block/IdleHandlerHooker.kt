/*
 * Hooks the main looper's idle handlers on API 23+ by using reflection to swap MessageQueue's
 * private mIdleHandlers list for a MyArrayList. Existing handlers are copied across.
 * IdleHandlerWrapper times a handler's queueIdle inside a BlockTracer2 mark. If the run takes at
 * least 2500 ms, it collects that mark's stack and posts a BlockTracer.Event to
 * ApmThreads.handler. The shared hooked flag guards against a second hook. unhook only clears that
 * flag and leaves the swapped list in place, so wrappers then skip timing and reporting.
 */
package com.zentezo.component.tekiapm.tracer.block

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.ForegroundActivityInfo

object IdleHandlerHooker {

    const val TAG = "IdleHandlerHooker"

    private var hooked = false

    private var application: Application? = null

    fun hook(context: Context) {
        try {
            // Looper.getQueue used below exists only from API 23.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            // Stops a second call from replacing the already swapped list.
            if (hooked) {
                return
            }
            this.application = context.applicationContext as Application
            val messageQueue = Looper.getMainLooper().queue;
            val mIdleHandlers =
                MessageQueue::class.java.getDeclaredField("mIdleHandlers").apply {
                    isAccessible = true
                }
            // If the field does not hold a List, this is null and the new list starts empty.
            val originIdleHandlers = mIdleHandlers[messageQueue] as? List<MessageQueue.IdleHandler>
            val idleHandlers = MyArrayList<MessageQueue.IdleHandler>()
            // The new list is installed before copying. The originals are then added through the
            // new list's own add path.
            mIdleHandlers[messageQueue] = idleHandlers
            hooked = true
            originIdleHandlers?.forEach {
                idleHandlers += it
            }
        } catch (e: Throwable) {
            ApmLogger.error(TAG, "reflect idle handler error = ${e.message}")
        }
    }

    fun unhook() {
        hooked = false
    }

    class IdleHandlerWrapper(val idleHandler: MessageQueue.IdleHandler) :
        MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            // The start time is only read while hooked; otherwise the early return below makes it
            // unused.
            val start = if (hooked) {
                SystemClock.uptimeMillis()
            } else {
                0L
            }
            // The mark may be null. In that case no stack can be collected, though timing still
            // runs.
            val maskIndex = BlockTracer2.tracer.start("idleHandler:queueIdle")
            val result = idleHandler.queueIdle()
            if (!hooked) {
                return result
            }
            try {
                // 进入空闲
                val end = SystemClock.uptimeMillis()
                val cost = end - start

                // Example: start 1000, end 3700 gives a cost of 2700, which is at least 2500, so a
                // report is made. A cost of 2400 is not reported.
                if (cost >= 2500 && maskIndex != null) {
                    val stackData = BlockTracer2.tracer.collectStack(maskIndex)
                    val foregroundActivityClassName =
                        ForegroundActivityInfo.getCurrentActivityClassName()
                    // The event is handed to ApmThreads.handler instead of being handled inline on
                    // the main thread's idle path.
                    ApmThreads.handler.post(
                        BlockTracer.Event(
                            application, AppStateWatcher.isAppForeground ?: false,
                            foregroundActivityClassName, stackData, cost, cost,
                            Int.MAX_VALUE, end, 1
                        )
                    )
                }
            } finally {
                // The mark is ended even if collecting or posting throws, but only on the hooked
                // path.
                maskIndex?.end()
            }
            return result
        }
    }
}
