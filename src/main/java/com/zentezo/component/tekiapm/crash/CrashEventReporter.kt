/*
 * Records Java and native crashes reported by Bugly as JSON files under filesDir/tekiapm/crash and
 * tries to send each one at once. report builds the event map and hands it to saveAndReport.
 * saveAndReport writes the file first, then posts a real-time upload to the ApmThreads handler and
 * waits up to two seconds for it. A file is removed only when that upload succeeds.
 * reportRemainFiles later sends any files left over through the ordinary reporter and deletes them
 * whatever the outcome.
 */
package com.zentezo.component.tekiapm.crash

import android.content.Context
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.DeviceInfo
import com.zentezo.component.tekiapm.utils.DeviceStats
import com.zentezo.component.tekiapm.utils.ForegroundActivityInfo
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.OutputStreamWriter
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object CrashEventReporter {

    private const val TAG = "CrashEventReporter"

    /**
     * These values are written to crash_type: report turns Bugly type 0 into 1 and type 2 into 2.
     */
    private const val CRASH_TYPE_JAVA = 1

    private const val CRASH_TYPE_NATIVE = 2

    // Bugly 回调传入的崩溃类型
    private const val BUGLY_TYPE_JAVA_CRASH = 0

    private const val BUGLY_TYPE_NATIVE = 2

    private const val EVENT_NAME = "EVENT_INFRA_TEKI_APM_CRASH"

    /**
     * The calling thread waits at most this long for the real-time upload.
     */
    private const val TIMEOUT_MS = 2000L

    private fun getCrashDir(context: Context): File {
        val dir = context.filesDir.path + File.separator + "tekiapm" + File.separator + "crash"
        return File(dir)
    }

    private fun saveAndReport(context: Context, map: Map<String, Any?>, time: Long) {
        try {
            val crashDir = getCrashDir(context)
            if (!crashDir.exists()) {
                crashDir.mkdirs()
            }

            // The file is named by the crash time in milliseconds, so an older file from the same
            // millisecond is replaced.
            val crashFile = File(crashDir, "crash_$time")
            if (crashFile.exists()) {
                crashFile.delete()
            }

            crashFile.createNewFile()
            ApmLogger.info(TAG, "create crash log file, ${crashFile.absolutePath}")
            // The file is written before any upload is tried, so the record is still on disk if
            // the upload never finishes.
            BufferedWriter(
                OutputStreamWriter(crashFile.outputStream(), Charsets.UTF_8),
                8 * 1024
            ).use {
                JSONObject(map).apply {
                    val jsonStr = toString()
                    it.write(jsonStr)
                }
            }

            // 尝试立即上报
            val barrier = CyclicBarrier(2)
            // The barrier has two parties, this task and the calling thread. Whichever arrives
            // second releases both.
            val task = Runnable {
                try {
                    ApmLogger.info(TAG, "try to report crash event right now")
                    val ret = ApmReporter.EventReporter.reportRealtime(EVENT_NAME, map)
                    if (ret) {
                        // Only a successful real-time upload removes the file. Otherwise it stays
                        // for reportRemainFiles.
                        crashFile.delete()
                    }
                    ApmLogger.info(TAG, "report real time result $ret")
                } catch (e: Throwable) {
                    ApmLogger.errorWithThrowable(TAG, "error when report real time", e)
                }
                try {
                    // This is reached even after a failed upload, so the caller is not held for
                    // the full timeout. If the caller already timed out, the barrier is broken,
                    // and the exception this throws is ignored.
                    barrier.await()
                } catch (ignored: Throwable) {
                }
            }
            // Placed at the front of the handler queue so that work already waiting there does not
            // delay the upload.
            ApmThreads.handler.postAtFrontOfQueue(task)
            try {
                // Blocks the calling thread for at most TIMEOUT_MS. A timeout or an interruption
                // only logs a warning.
                barrier.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                ApmLogger.warn(TAG, "report right now failed, ${e.message}")
            }
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "write files failed", e)
        }
    }

    fun report(
        context: Context,
        crashType: Int,
        errorType: String,
        errorMessage: String,
        errorStack: String
    ) {
        // Only Bugly types 0 and 2 are recorded. Any other type returns without writing a file.
        if (crashType != BUGLY_TYPE_JAVA_CRASH &&
            crashType != BUGLY_TYPE_NATIVE
        ) {
            return
        }
        val time = System.currentTimeMillis()
        val map = HashMap<String, Any?>()

        // 基本字段
        map["apm_session"] = TekiApm.core.getApmSession()
        map["crash_time"] = time
        map["cpu_rate"] = DeviceStats.getCpuRate().toInt()
        map["mem_remain"] = DeviceStats.getMemRemain(context)
        map["disk_space"] = DeviceStats.getDiskSpace()
        map["page"] = ForegroundActivityInfo.getCurrentActivityClassName()
        map["uuid"] = TekiApm.core.getUuid()

        // 设备信息
        map.putAll(DeviceInfo.getDeviceInfo())

        // 崩溃类型
        map["crash_type"] = if (crashType == BUGLY_TYPE_JAVA_CRASH) CRASH_TYPE_JAVA else CRASH_TYPE_NATIVE
        map["error_msg"] = errorMessage

        // 崩溃信息
        map["error_stack"] = errorStack
        // An unknown app state is recorded as not in the foreground.
        map["foreground"] = AppStateWatcher.isForeground ?: false

        // Java 崩溃时填入线程名
        if (crashType == BUGLY_TYPE_JAVA_CRASH) {
            // This is the name of the thread that invoked the callback.
            map["thread_name"] = Thread.currentThread().name
        }

        saveAndReport(context, map, time)
    }

    /**
     * 检查是否存在没上报的崩溃文件，如果存在则上报
     */
    fun reportRemainFiles(context: Context) {
        val dir = getCrashDir(context)
        if (!dir.exists()) return
        // listFiles returns null when the directory cannot be listed, and then nothing is sent.
        dir.listFiles()?.forEach { file ->
            ApmLogger.info(TAG, "reportRemainFiles: ${file.name}")
            try {
                val jsonObject = FileInputStream(file).bufferedReader().use { it.readText() }.let {
                    JSONObject(it)
                }
                val map = mutableMapOf<String, Any?>().apply {
                    // Copies every JSON key into a plain map, giving the same shape as the map
                    // that report builds.
                    jsonObject.keys().forEach {
                        put(it, jsonObject.get(it))
                    }
                }
                // Uses the ordinary report path rather than reportRealtime.
                ApmReporter.EventReporter.report(EVENT_NAME, map)
            } catch (e: Exception) {
                ApmLogger.errorWithThrowable(
                    TAG, "reportRemainFiles failed: ",
                    e
                )
            } finally {
                // The file is deleted even when parsing or reporting failed, so a broken file is
                // not read again on the next call.
                runCatching { file.delete() }
            }
        }
    }
}
