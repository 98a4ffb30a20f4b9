/*
 * Samples CPU, memory, disk and the top page on ApmThreads.handler while the app is in the
 * foreground, and reports each sample as one event. start saves the application and, when enabled,
 * the config, then begins a self-rescheduling delayed task. Every run collects and posts the next
 * run only while the captured config is enabled. stop clears the config so the next scheduleCheck
 * returns at once. A run already posted still collects once after stop.
 */
package com.zentezo.component.tekiapm.tracer.performance

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.config.ApmConfig2
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.DeviceStats

class PerformanceTracer {
    companion object {
        const val TAG = "PerformanceTrace"
    }


    /**
     * Null means stopped or never started. scheduleCheck reads it on every rescheduling.
     */
    private var config: ApmConfig2? = null

    /**
     * Assigned before the enabled check in start. It is read only by collection, which runs only
     * after start has scheduled it.
     */
    private lateinit var application: Application

    private fun scheduleCheck() {
        val config = this.config ?: return
        val checkInterval = config.defaultInterval
        // defaultInterval is in seconds and has a floor of 30. A value of 10 becomes 30000 ms, and
        // 60 becomes 60000 ms.
        val actualInterval = if (checkInterval < 30) 30L else checkInterval
        ApmThreads.handler.postDelayed({
            // The lambda checks the config captured when it was posted, not the current field.
            // Once that config is disabled, no further task is posted.
            if (config.enabled) {
                collectPerformanceData()
                scheduleCheck()
            }
        }, actualInterval * 1000)
    }

    private fun collectPerformanceData() {
        // A null foreground state is treated as background, and nothing is reported.
        if (AppStateWatcher.isForeground != true) return

        val data = mutableMapOf<String, Any?>()

        data["cpu_rate"] = DeviceStats.getCpuRate()

        val memInfo = mutableMapOf<String, Any?>()
        val activityManager: ActivityManager =
            application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(outInfo)
        memInfo["availMem"] = outInfo.availMem
        memInfo["totalMem"] = outInfo.totalMem
        memInfo["lowMemory"] = outInfo.lowMemory
        memInfo["threshold"] = outInfo.threshold
        val runtime = Runtime.getRuntime()
        /// Returns the total amount of memory in the Java virtual machine.
        memInfo["totalMemory"] = runtime.totalMemory()
        /// Returns the maximum amount of memory that the Java virtual machine can use.
        memInfo["maxMemory"] = runtime.maxMemory()
        /// [内存使用率] 已使用内存
        memInfo["usedMemory"] = runtime.totalMemory() - runtime.freeMemory()
        /// Dalvik heap
        /// Native heap
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getMemoryStats exists only from API 23, hence the version check. Passing only our
            // pid means at most one entry is read.
            val memoryInfos = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            if (memoryInfos.isNotEmpty()) {
                val memByteInfo = memoryInfos[0]
                val memStats = memByteInfo.memoryStats
                // memoryStats values are kilobyte strings, turned into bytes here. For example,
                // "2048" becomes 2097152. A missing key gives 0.
                memInfo["javaHeap"] = (memStats["summary.java-heap"]?.toInt() ?: 0) * 1024
                memInfo["nativeHeap"] = (memStats["summary.native-heap"]?.toInt() ?: 0) * 1024
                memInfo["graphics"] = (memStats["summary.graphics"]?.toInt() ?: 0) * 1024
                memInfo["code"] = (memStats["summary.code"]?.toInt() ?: 0) * 1024
                memInfo["stack"] = (memStats["summary.stack"]?.toInt() ?: 0) * 1024
                memInfo["system"] = (memStats["summary.system"]?.toInt() ?: 0) * 1024
            }
        }

        data["mem_info"] = memInfo
        data["disk_space"] = DeviceStats.getDiskSpace(application)
        // This is null when no top activity is held.
        data["page"] = AppStateWatcher.topActivityRef?.get()?.componentName?.className

        ApmReporter.EventReporter.reportWithMode(TAG, "EVENT_INFRA_TEKI_APM_PERFORMANCE", data)
    }


    fun start(application: Application, config: ApmConfig2) {
        this.application = application
        // A disabled config is neither stored nor scheduled, so any earlier config field stays as
        // it was.
        if (!config.enabled) return

        this.config = config

        scheduleCheck()
    }

    fun stop() {
        this.config = null
    }

}
