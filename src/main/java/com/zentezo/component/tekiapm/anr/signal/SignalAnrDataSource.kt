/*
 * Keeps one ANR record (anrInfo) at a time, together with its info and trace files (anrFile) under
 * anrDir. newEvent starts the record and captures recent main-thread frames from BlockTracer2.
 * updateAnrMessage, persist and onConfirmAnr then fill in its fields. createTraceInfoFile and
 * onConfirmAnr rewrite the info file as JSON, and once the record counts as both confirmed and
 * dumped, it is reported in real time on a background executor and the state is cleared.
 * reportRemainFiles sends info/trace pairs left on disk and deletes them, and abandon drops the
 * record without writing anything.
 */
package com.zentezo.component.tekiapm.anr.signal

import com.zentezo.component.tekiapm.TekiApm
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.component.tekiapm.tracer.block.StackFrame
import com.zentezo.component.tekiapm.utils.ApmThreads
import com.zentezo.component.tekiapm.utils.DeviceInfo
import com.zentezo.component.tekiapm.utils.ForegroundActivityInfo
import com.zentezo.component.tekiapm.utils.TraceDataUtils
import org.json.JSONObject
import java.io.File
import java.util.LinkedList
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SignalAnrDataSource {
    private var anrInfo: AnrInfo? = null
    var anrFile: AnrFile? = null
    var anrDir: File? = null

    /**
     * Flattens the record into the event payload. The DeviceInfo entries are put last, so any of
     * them sharing a key with an ANR field replaces that field.
     */
    private fun buildJson(anrInfo: AnrInfo): JSONObject {
        val jsonMap = JSONObject()
        jsonMap.put("apm_session", anrInfo.apmSession)
        jsonMap.put("anr_time", anrInfo.anrTime)
        jsonMap.put("cpu_rate", anrInfo.cpuRate)
        jsonMap.put("mem_remain", anrInfo.memRemain)
        jsonMap.put("disk_space", anrInfo.diskSpace)
        jsonMap.put("page", anrInfo.page)
        jsonMap.put("foreground", anrInfo.isForeground)
        jsonMap.put("main_message", anrInfo.anrMessage)
        // A missing time becomes 0, and a negative one is reported as its absolute value, for
        // example -120 becomes 120.
        jsonMap.put("main_message_when", abs(anrInfo.anrMessageWhen ?: 0L))

        // anr_type is written only after onConfirmAnr has set isSigquit: 2 for SIGQUIT, 3
        // otherwise. reportRemainFiles skips info files that lack this key.
        if (anrInfo.isSigquit != null) {
            jsonMap.put(
                "anr_type",
                if (anrInfo.isSigquit == true) 2 else 3
            )
        }

        if (anrInfo.fromProcessErrorState != null) {
            jsonMap.put("confirm_type", if (anrInfo.fromProcessErrorState == true) 1 else 2)
        }
        // With org.json, putting a null value removes the key, so this key is absent until
        // confirmation.
        jsonMap.put("fromProcessErrorState", anrInfo.fromProcessErrorState)
        jsonMap.put("main_thread_trace", anrInfo.mainThreadTrace)
        jsonMap.put("uuid", anrInfo.buildUUID)
        if (anrInfo.anrDumpTime != null) {
            jsonMap.put("anr_dump_time", anrInfo.anrDumpTime!!.toLong())
        }
        jsonMap.put("anr_session", anrInfo.anrSession)

        DeviceInfo.deviceInfo.entries.forEach {
            jsonMap.put(it.key, it.value)
        }
        return jsonMap
    }

    private fun reportIfConfirmed(
        anrInfo: AnrInfo,
        anrFile: AnrFile
    ) {
        // Clearing both fields after reporting makes later createTraceInfoFile or onConfirmAnr
        // calls return early, so the same record is not reported twice.
        if (anrInfo.isAnrConfirmed() && anrInfo.isAnrDumped()) {
            reportRightNow(anrInfo, anrFile)
            this.anrInfo = null
            this.anrFile = null
        }
    }

    private fun collectMainStack(
        maxCount: Int = 2000,
        time: Long,
    ): Pair<String, String> {
        val endIndex = BlockTracer2.getCurrentIndex()
        var writePos = BlockTracer2.getWritePosition()

        // Chooses a window of up to maxCount entries ending at endIndex. Example with maxCount
        // 2000: endIndex 3000 and writePos 5000 give a start of 1000. endIndex 500 and writePos
        // 10000 wrap backwards to 500 - 2000 + 10000 = 8500.
        val startIndex = if (endIndex > writePos) {
            max(0, writePos - maxCount)
        } else {
            if (endIndex >= maxCount) endIndex - maxCount else endIndex - maxCount + writePos
        }.also {
            // The adjusted writePos is only used by the log line below; copyStack receives
            // startIndex and endIndex.
            if (endIndex <= writePos) {
                writePos = endIndex
            }
        }

        ApmLogger.debug(TAG, "copy stack from [$startIndex] to [$writePos]")
        val array = BlockTracer2.copyStack(
            BlockTracer2.StackIndex(startIndex), BlockTracer2.StackIndex(endIndex)
        )
        val stack = LinkedList<StackFrame>()

        // With an empty copy, the stack stays empty and both returned strings come from an empty
        // list.
        if (array.isNotEmpty()) {
            TraceDataUtils.fillStack(array, stack, false, time)
            TraceDataUtils.filterStack(stack, 30, StackTrimFilter(60))
        }
        val lostSb = StringBuilder()
        val stackSb = StringBuilder()
        // The first value of the pair becomes mainThreadTrace and the second becomes mainThreadKey
        // in newEvent; a negative size is clamped to 0.
        val effectiveSize = TraceDataUtils.calcSize(stack, stackSb, lostSb)
        return Pair(
            stackSb.toString(),
            TraceDataUtils.toStackString(stack, max(0L, effectiveSize))
        )
    }

    private fun reportRightNow(anrInfo: AnrInfo, anrFile: AnrFile) {
        ApmLogger.info(
            TAG,
            "report right now, anr session is ${anrInfo.anrSession}"
        )
        val traceInfoFile = anrFile.traceFile
        val map = HashMap<String, Any?>()
        val jsonMap = buildJson(anrInfo)
        // Copies the JSON fields into a plain map, because the reporter takes a map and
        // stack_trace is added separately.
        for (key in jsonMap.keys()) {
            map[key] = jsonMap.get(key)
        }
        if (traceInfoFile.exists()) {
            map["stack_trace"] = traceInfoFile.bufferedReader().readText()
        }
        // Reporting runs off the calling thread, and the caller has already cleared its state by
        // the time it runs.
        ApmThreads.getExecutor()
            .execute(ReportRunnable(map, anrFile, anrInfo))
    }

    private class ReportRunnable(
        val map: HashMap<String, Any?>,
        val anrFile: AnrFile,
        val anrInfo: AnrInfo
    ) :
        Runnable {
        /**
         * Files are deleted only when the reporter accepts the event. On failure they stay in
         * anrDir, where reportRemainFiles picks up the info_ files later. Exceptions are logged
         * and swallowed.
         */
        override fun run() {
            kotlin.runCatching {
                val reported =
                    ApmReporter.EventReporter.reportRealtime("EVENT_INFRA_TEKI_APM_ANR", map)
                if (reported) {
                    ApmLogger.info(TAG, "report right now success")
                    anrFile.infoFile.delete()
                    anrFile.traceFile.delete()
                } else {
                    ApmLogger.warn(TAG, "report right now failed")
                }
                reported
            }.onFailure {
                ApmLogger.errorWithThrowable(
                    TAG,
                    "exception on force report right now, anr " + anrInfo.anrSession,
                    it
                )
            }
        }
    }

    /**
     * Replaces the info file with the full current JSON each time, so a later call such as the one
     * in onConfirmAnr overwrites earlier contents instead of appending.
     */
    private fun writeAnrInfoFile(
        anrInfo: AnrInfo,
        anrFile: AnrFile
    ) {
        val traceInfoFile = anrFile.infoFile
        if (traceInfoFile.exists()) {
            traceInfoFile.delete()
        }

        ApmLogger.info(
            TAG,
            "writeAnrInfoFile: traceInfoFile is ${traceInfoFile.absolutePath}"
        )

        traceInfoFile.createNewFile()

        val jsonMap = buildJson(anrInfo)
        traceInfoFile.bufferedWriter().use {
            it.write(jsonMap.toString())
        }
    }

    fun abandon() {
        if (anrInfo != null) {
            ApmLogger.debug(TAG, "abandon: $anrInfo")
            anrInfo = null
        }
    }

    /**
     * Reads both properties into locals so the null checks also hold inside the calls below.
     */
    fun createTraceInfoFile() {
        val anrInfo = anrInfo
        val anrFile = anrFile
        if (anrInfo == null) {
            ApmLogger.warn(TAG, "createTraceInfoFile: anrInfo is null")
            return
        }
        if (anrFile == null) {
            ApmLogger.warn(TAG, "createTraceInfoFile: anrFile is null")
            return
        }
        try {
            writeAnrInfoFile(anrInfo, anrFile)
            reportIfConfirmed(anrInfo, anrFile)
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "createTraceInfoFile: ", e)
            kotlin.runCatching {
                anrFile.traceFile.delete()
            }

            kotlin.runCatching {
                anrFile.infoFile.delete()
            }
        }
    }

    /**
     * Needs newEvent to have run first; otherwise it only logs an error.
     */
    fun onConfirmAnr(fromProcessErrorState: Boolean, isSigquit: Boolean) {
        val anrInfo = anrInfo
        if (anrInfo == null) {
            ApmLogger.error(TAG, "onConfirmAnr: anrInfo is null")
            return
        }
        anrInfo.fromProcessErrorState = fromProcessErrorState
        anrInfo.isSigquit = isSigquit
        // anr已确认，重新写入anrInfo
        val result = runCatching {
            // runCatching is inline, so this return leaves onConfirmAnr itself when anrFile is
            // null, and no success log is written.
            writeAnrInfoFile(anrInfo, anrFile ?: return)
            reportIfConfirmed(anrInfo, anrFile ?: return)
        }
        if (result.isSuccess) {
            ApmLogger.info(TAG, "write successfully the anr info when on anr confirmed")
        }
        result.exceptionOrNull()?.let {
            ApmLogger.errorWithThrowable(
                TAG,
                "failed to write anr info on anr confirmed",
                it
            )
        }
    }

    /**
     * A record that is still open is overwritten; this is only logged as an error.
     */
    fun newEvent(
        anrTime: Long,
        cpuRate: Int,
        memRemain: Long,
        diskSpace: Long,
        foreground: Boolean,
    ) {
        if (anrInfo != null) {
            ApmLogger.error(TAG, "newEvent: anrInfo is not null")
        }
        anrInfo = AnrInfo(
            TekiApm.getApmSession(),
            anrTime,
            cpuRate,
            memRemain,
            diskSpace,
            foreground,
            ForegroundActivityInfo.getCurrentActivityClassName(),
            TekiApm.getProcessSession(),
            UUID.randomUUID().toString()
        ).also { anrInfo ->
            runCatching {
                // If stack capture throws, both mainThreadTrace and mainThreadKey are left null.
                collectMainStack(
                    time = anrTime
                )
            }.onFailure {
                ApmLogger.error(TAG, "getMethodTrace failed: $it")
            }.getOrDefault(Pair(null, null)).let {
                anrInfo.mainThreadTrace = it.first
                anrInfo.mainThreadKey = it.second
            }
        }

        // anrFile is replaced only when anrDir is set, and the directory is created here, before
        // any info file is written to it.
        anrDir?.let {
            anrFile = AnrFile(
                it,
                anrTime
            )
            it.mkdirs()
        }
    }

    fun persist(time: Long) {
        val anrInfo = anrInfo
        if (anrInfo == null) {
            ApmLogger.error(TAG, "persist: anrInfo is null")
            return
        }
        // Stores the dump time that buildJson writes as anr_dump_time, together with the trace
        // file name, when an anrFile exists.
        anrInfo.anrTraceFileName = anrFile?.traceFile?.name
        anrInfo.anrDumpTime = time
    }

    /**
     * The time is stored as given; buildJson later reports its absolute value.
     */
    fun updateAnrMessage(anrMessage: String, time: Long) {
        val anrInfo = anrInfo
        if (anrInfo == null) {
            ApmLogger.error(TAG, "updateAnrMessage: anrInfo is null")
            return
        }
        anrInfo.anrMessage = anrMessage
        anrInfo.anrMessageWhen = time
    }

    fun reportRemainFiles() {
        // check info files
        val anrDir = anrDir
        // Only info_ files are listed; the matching trace file is found by replacing the prefix
        // with trace_.
        val files = anrDir?.listFiles()?.filter {
            it.name.startsWith("info_")
        }

        if (files.isNullOrEmpty()) {
            ApmLogger.info(TAG, "not found remain files")
            return
        }
        ApmLogger.info(TAG, "reportRemainFiles: ${files.map { it.name }}")

        files.forEach {
            var traceFile: File? = null
            try {
                val jsonObject = JSONObject(it.bufferedReader().readText())
                val map = mutableMapOf<String, Any?>()
                for (key in jsonObject.keys()) {
                    val value = jsonObject.get(key)
                    map[key] = value
                }

                if (map["anr_type"] == null) {
                    ApmLogger.warn(TAG, "anr_type is null, skipping file: ${it.name}")
                    // The finally block still runs here, so the skipped info file is deleted;
                    // traceFile is still null at this point, so its trace file stays.
                    return@forEach
                }

                traceFile = File(anrDir, it.name.replace("info_", "trace_"))
                if (traceFile.exists()) {
                    map["stack_trace"] = traceFile.bufferedReader().readText()
                }
                // Uses the non-realtime report and ignores its result; both files are deleted in
                // finally either way.
                ApmReporter.EventReporter.report("EVENT_INFRA_TEKI_APM_ANR", map)
            } catch (e: Exception) {
                ApmLogger.errorWithThrowable(TAG, "reportRemainFiles: ", e)
            } finally {
                // delete
                runCatching { it.delete() }
                runCatching { traceFile?.delete() }
            }
        }
    }

    /**
     * Used as the filter for filterStack in collectMainStack, with 60 as its maximum count.
     */
    private class StackTrimFilter(
        private val maxCount: Int,
    ) : TraceDataUtils.IStructuredDataFilter {
        override fun getFilterMaxCount(): Int {
            return maxCount
        }

        /**
         * Marks an entry for filtering when its duration is under 5 per count, for example count 4
         * with duration 19 (19 < 20).
         */
        override fun isFilter(duration: Long, count: Int): Boolean {
            return duration < count * 5
        }

        override fun fallback(stack: MutableList<StackFrame>, size: Int) {
            ApmLogger.warnFormat(
                TAG,
                "[fallback] size:%s targetSize:%s stack:%s",
                size, 30, stack
            )
            // Removes every frame from index min(size, 30) onward, so the stack keeps at most its
            // first 30 frames.
            val it = stack.listIterator(min(size, 30))
            while (it.hasNext()) {
                it.next()
                it.remove()
            }
        }
    }

    companion object {
        private const val TAG = "SignalAnrDataSource"
    }
}
