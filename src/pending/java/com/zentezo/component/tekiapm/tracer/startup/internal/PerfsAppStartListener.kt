/*
 * Turns app launch notifications into startup report events for the main process, once APM is
 * enabled. initialize sets up Perfs, activity and block tracing, and then two listeners that share
 * readyToReportStartup. The launch listener checks and clears that flag, and the app-state watcher
 * sets it again, so at most one report goes out each time the flag is set. reportStartup chooses
 * between a basic report and one with phase timings taken from Perfs.perfsData, and report
 * flattens the chosen data into a map for ApmReporter.
 */
package com.zentezo.component.tekiapm.tracer.startup.internal

import android.content.Context
import android.os.Process
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.basetool.startup.Initializer
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.tracer.activity.ActivityTracer
import com.zentezo.component.tekiapm.tracer.block.StartupBlockTracer
import com.zentezo.component.tekiapm.tracer.startup.AppLaunch
import com.zentezo.component.tekiapm.tracer.startup.legacy.LegacyPerfsData
import com.zentezo.component.tekiapm.tracer.startup.legacy.Perfs
import com.zentezo.component.tekiapm.tracer.startup.report.AppStartupReportData
import com.zentezo.component.tekiapm.utils.DeviceInfo
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * appstartup启动日志上报
 */
class PerfsAppStartListener : Initializer<Unit> {

    companion object {
        const val TAG = "PerfsAppStartListener"

        /**
         * Runs when the class is first loaded, so Perfs.prepare happens before any instance exists
         * and before initialize calls Perfs.init.
         */
        init {
            Perfs.prepare()
        }

        private const val EVENT_NAME = "EVENT_INFRA_TEKI_APM_STARTUP"
    }

    /**
     * Starts true so the first launch after initialize is reported; it is cleared on each report
     * and set again by the app-state watcher.
     */
    private var readyToReportStartup = true

    private fun report(appStartupReportData: AppStartupReportData) {
        try {
            val map = HashMap<String, Any?>()
            map["apm_session"] = TekiApm.sessionId
            map["type"] = appStartupReportData.type.value //启动类型
            map["app_start_t"] = appStartupReportData.appStartTime //整个启动事件的开始点
            map["cost_t"] = appStartupReportData.duration
            map["launch_page_name"] = appStartupReportData.launchActivityName
            map["main_page_name"] = appStartupReportData.appStartActivityName

            // Step keys are only added for types whose value is at most
            // NO_PROCESS_FIRST_LAUNCH_AFTER_CLEAR_DATA's; when added, missing phases are sent as
            // null values.
            if (appStartupReportData.isBeforeClearDataState()) {
                map["step_a"] = appStartupReportData.processForkToApplicationInit
                map["step_b"] = appStartupReportData.applicationOnCreateDuration
                map["step_c"] = appStartupReportData.applicationCreatedToActivityCreated
                map["step_d"] = appStartupReportData.activityCreatedToActivityStarted
                map["step_e"] = appStartupReportData.activityStartedToActivityResumed
                map["step_f"] = appStartupReportData.activityResumedToLaunchEnd
            }
            ApmReporter.reportWithMode(TAG, EVENT_NAME, map)
        } catch (e: Exception) {
            // Errors from building or sending the event are only logged, so they never reach the
            // launch listener.
            ApmLogger.errorWithThrowable(TAG, "failed to report startup event", e)
        }
    }

    private fun reportStartup(appLaunch: AppLaunch) {
        val data = Perfs.perfsData
        val launchPerfsData = data as? LegacyPerfsData.Launch
        // A failed as? cast or a null perfsData gives null here; the basic report then leaves
        // every step field null and the activity names unset.
        if (!appLaunch.isRegularLaunch || launchPerfsData == null) {
            // 没有可用的启动阶段数据时，只上报基础的启动信息
            val appStartupReportData = AppStartupReportData(
                type = appLaunch.preLaunchState,
                appStartTime = appLaunch.start.timeMillis,
                startupEndTime = appLaunch.end.timeMillis,
                duration = appLaunch.duration.toUnit(TimeUnit.MILLISECONDS)
            )
            ApmLogger.debug(TAG, appStartupReportData.toString())
            report(appStartupReportData)
            return
        }

        // app处理完成，并渲染首屏的耗时
        val appStartupReportData = AppStartupReportData(
            type = appLaunch.preLaunchState,
            appStartTime = appLaunch.start.timeMillis,
            startupEndTime = appLaunch.end.timeMillis,
            duration = appLaunch.duration.toUnit(TimeUnit.MILLISECONDS),
            launchActivityName = launchPerfsData.launchActivityInfo?.activityName,
            appStartActivityName = launchPerfsData.mainActivityInfo?.activityName,
            // 计算了下forkTime到正常Application.onCreate回调被调用，之间的耗时
            processForkToApplicationInit = launchPerfsData.forkToApplicationInit?.let {
                // Subtracts how far the launch start lies after processStartUptime, e.g.
                // forkToApplicationInit 300, start uptime 10050 and processStartUptime 10000 give
                // 300 - 50 = 250.
                it - (appLaunch.start.uptime(TimeUnit.MILLISECONDS) - launchPerfsData.processStartUptime)
            },
            applicationOnCreateDuration = launchPerfsData.applicationOnCreateDuration,
            applicationCreatedToActivityCreated = launchPerfsData.applicationCreatedToActivityCreated,
            activityCreatedToActivityStarted = launchPerfsData.activityCreatedToActivityStarted,
            activityStartedToActivityResumed = launchPerfsData.activityStartedToActivityResumed,
            activityResumedToLaunchEnd = launchPerfsData.mainActivityInfo?.resumedTime?.let {
                // Launch end relative to processStartUptime minus resumedTime, e.g. end 12000,
                // processStartUptime 10000 and resumedTime 1500 give 500; null if mainActivityInfo
                // or resumedTime is null.
                appLaunch.end.uptime(TimeUnit.MILLISECONDS) - launchPerfsData.processStartUptime - it
            }
        )
        ApmLogger.debug(TAG, appStartupReportData.toString())
        report(appStartupReportData)
    }

    /**
     * Delegates to initialize so the Initializer entry and direct calls follow the same checks.
     */
    @Throws(IOException::class)
    override fun create(context: Context) = initialize(context)

    @Throws(IOException::class)
    fun initialize(context: Context) {
        // 1 检查是否是有做必要的开启
        if (!DeviceInfo.isTekiApmEnabled(context)) {
            // Returning here installs no tracers or listeners, so no startup report is ever sent.
            return
        }
        // 2 检查是否是启动时的进程
        if (!ProcessUtils.isMainProcess(context)) {
            return
        }

        val currentProcessName = ProcessUtils.getProcessName(context)
        val pid = Process.myPid()
        val thread = Thread.currentThread()
        ApmLogger.debug(TAG, "create, init $currentProcessName $pid, ${thread.id}")

        Perfs.init(context)
        ActivityTracer.install(context)

        // Any app-state callback sets the flag again, so the next launch notification is reported.
        AppStateWatcher.addAppStateWatcher {
            readyToReportStartup = true
        }

        // 启动卡顿监控
        StartupBlockTracer.start(context)

        AppLaunch.onAppLaunchListeners.add { appLaunch ->
            // 每次置位后只上报一次
            if (readyToReportStartup) {
                // Cleared before reporting, so further launches are skipped until the watcher sets
                // it again, even if this report fails.
                readyToReportStartup = false
                reportStartup(appLaunch)
            }
        }
    }
}
