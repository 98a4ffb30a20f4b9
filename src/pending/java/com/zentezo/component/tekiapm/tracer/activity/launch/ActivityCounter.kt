package com.zentezo.component.tekiapm.tracer.activity.launch

import android.app.Activity
import android.os.SystemClock
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.Logger
import com.zentezo.component.tekiapm.report.Reporter

/**
 * Callers must feed it onActivityPause, onActivityPaused, onActivityLaunch and onActivityLaunchEnd
 * in that order for the three measured steps to line up; renderEnd produces the report.
 */
class ActivityCounter {

    private var startTime = 0L // 本次计时开启事件，一般情况下是上一次的 onActivityPause 的事件

    private var pauseCostTime = 0L // 上一次 Activity 页面离开耗时，A -> B -> C 中，pauseCostTime 为 B 的离开页面耗时

    private var launchStartTime = 0L // 本次 Activity 页面加载的 RealtimeSince 时间戳，略早于 onCreate/onResume
    private var launchCostTime = 0L // 本次 Activity 页面加载耗时，接上，略早于 onCreate/onResume

    private var renderStartTime = 0L // 本次 Activity 渲染开始的 RealtimeSince 时间戳，一般是 onCreate/onResume 之后
    private var renderCostTime = 0L // 本次 Activity 渲染完成耗时，接上

    private var totalCostTime = 0L // 本次 Pause -> Launch -> Render 总耗时，上述各个 CostTime 的总和为上一个页面离开、本页面加载、本页面渲染的总和
    private var otherCostTime = 0L // 本次 Activity 加载过程中的其他耗时，如跳转 Activity 之后页面并没有立刻跳转、发生卡顿等，记录本次时间

    private var previousActivity: String? = null // 上一个页面名称
    private var currentActivity: String? = null // 当前页面名称,或者下一个页面名称

    private fun getTopActivity(): Activity? {
        return AppStateWatcher.topActivityRef?.get()
    }

    private var pendingRenderEndBlock: (() -> Unit)? = null // 是否需要加载渲染结束，有些 Activity 带背景或者 Window 的延迟绘制会导致不准确，需要延迟加载渲染结束

    /**
     * Marks render start when launch ends, then finishes either after a post to the top activity's
     * decor view or, with no activity or window, at once.
     */
    private fun onRender() {
        renderStartTime = SystemClock.elapsedRealtime()
        val topActivity = getTopActivity()
        val topActivityName = topActivity?.javaClass?.simpleName
        Logger.debug(TAG, "onRender(), topActivity is $topActivityName")
        if (topActivity != null && topActivity.window != null) {
            Logger.debug(TAG, "onRender(), $topActivityName window not null, waiting for post")
            // currentActivity is refreshed only on this branch; with no window it keeps its
            // earlier value.
            currentActivity = topActivity.javaClass.canonicalName
            // The block clears itself after running, so whichever comes first, the posted callback
            // or onActivityPause, reports once and the other finds null.
            pendingRenderEndBlock = {
                Logger.debug(TAG, "onRender(), ${topActivity.javaClass.simpleName} after post, invoke renderEnd()")
                renderEnd()
                pendingRenderEndBlock = null
            }
            // Defers renderEnd until the main thread reaches this queued message, so the render
            // step covers the work queued ahead of it.
            topActivity.window.decorView.post {
                pendingRenderEndBlock?.invoke()
            }
        } else {
            Logger.debug(TAG, "onRender(), $topActivityName null window, invoke renderEnd()")
            renderEnd()
        }
    }

    /**
     * 最后一个渲染操作结束，计算时间
     */
    private fun renderEnd() {
        // onActivityPause zeroes renderStartTime and onEnterBackground zeroes startTime, so a
        // render end arriving after those resets is dropped.
        if (renderStartTime == 0L) {
            Logger.warn(TAG, "renderStartTime is 0L, skipping report!")
            return
        }
        if (startTime == 0L) {
            Logger.warn(TAG, "startTime is 0L, skipping report!")
            return
        }

        renderCostTime = SystemClock.elapsedRealtime() - renderStartTime
        totalCostTime = SystemClock.elapsedRealtime() - startTime
        // Example: pause at 1000, paused at 1040, launch 1100 to 1300, render end at 1400 gives
        // pause 40, launch 200, render 100, total 400, other 400 - 100 - 40 - 200 = 60.
        otherCostTime = totalCostTime - renderCostTime - pauseCostTime - launchCostTime
        sumActivityLaunchInfo()
    }

    /**
     * Failures while building or sending the map are caught and logged, so they never propagate
     * into the lifecycle callback.
     */
    private fun report(info: ActivityCounterInfo) {
        try {
            val param: MutableMap<String, Any?> = HashMap()
            param["apm_session"] = TekiApm.Companion.getApmSession()
            param["previous_page_name"] = info.previousActivity
            param["current_page_name"] = info.currentActivity
            param["total_cost_t"] = info.totalCostTime
            param["other_cost_t"] = info.otherCostTime
            param["step_a"] = info.pauseCostTime
            param["step_b"] = info.launchCostTime
            param["step_c"] = info.renderCostTime
            Reporter.Companion.reportEvent(TAG, PAGE_LOAD_EVENT, param)
        } catch (e: Exception) {
            Logger.error(TAG, "failed to report page start event", e)
        }
    }

    private fun sumActivityLaunchInfo() {
        val activityLaunchInfo = ActivityCounterInfo(
            SystemClock.elapsedRealtime(), "$previousActivity -> $currentActivity", previousActivity, currentActivity,
            totalCostTime,
            pauseCostTime, launchCostTime, renderCostTime, otherCostTime
        )
        Logger.debug(TAG, activityLaunchInfo.toString())
        report(activityLaunchInfo)
    }

    // region Listener

    fun onActivityLaunch() {
        Logger.debug(TAG, "onActivityLaunch()")
        // 新开启了一个触屏，读秒开始
        if (startTime == 0L) {
            startTime = SystemClock.elapsedRealtime()
            pauseCostTime = 0L
            renderCostTime = 0L
            otherCostTime = 0L
            totalCostTime = 0L
        }
        launchStartTime = SystemClock.elapsedRealtime()
        launchCostTime = 0L
    }

    fun onActivityLaunchEnd() {
        Logger.debug(TAG, "onActivityLaunchEnd()")
        launchCostTime = SystemClock.elapsedRealtime() - launchStartTime
        onRender()
    }

    fun onActivityPause() {
        // A still-pending render is reported here before the fields below are reset; the warning
        // is logged only when a block was pending.
        pendingRenderEndBlock?.invoke()?.also {
            Logger.warn(TAG, "invoke pendingRenderEndBlock()")
        }
        Logger.debug(TAG, "onActivityPause()")
        startTime = SystemClock.elapsedRealtime()
        pauseCostTime = 0L
        launchStartTime = 0L
        launchCostTime = 0L
        renderStartTime = 0L
        renderCostTime = 0L
        totalCostTime = 0L
        otherCostTime = 0L
        previousActivity = null
        // The activity still on top here is the one being left.
        getTopActivity()?.also { previousActivity = it.javaClass.canonicalName }
    }

    fun onActivityPaused() {
        Logger.debug(TAG, "onActivityPaused()")
        // Measured from the startTime set in onActivityPause, so it must follow that call.
        pauseCostTime = SystemClock.elapsedRealtime() - startTime
    }

    fun onEnterBackground() {
        Logger.debug(TAG, "onEnterBackground()")
        // The next onActivityLaunch then starts a fresh clock, and a render end reached before
        // then skips reporting.
        startTime = 0
    }


    // endregion

    companion object {
        const val TAG = "ActivityCounter"
        private const val PAGE_LOAD_EVENT = "EVENT_INFRA_TEKI_APM_PAGE_LOAD"
    }
}
