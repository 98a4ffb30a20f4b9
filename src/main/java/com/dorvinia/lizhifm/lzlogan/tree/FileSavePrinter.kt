package com.dorvinia.lizhifm.lzlogan.tree

import android.os.Process
import com.dianping.logan.protocol.LogzLmmapProto
import com.dorvinia.lizhifm.lzlogan.utils.ConverLevelUtils
import logan.LoganManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes each line into the app's log file through the Logan writer (LoganManager), as
 * "time level pid-threadId/threadName[main] tag: message". Lines before the writer is set up
 * (LoganManager.init) are dropped.
 */
class FileSavePrinter : Printer() {

    private val timeFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }

    override fun print(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    ) {
        if (LoganManager.core == null) {
            return
        }
        LoganManager.writeProto(LogzLmmapProto(format(priority, timeStamp, inMainThread, threadId, threadName, tag, msg)))
    }

    fun format(
        priority: Int, timeStamp: Long, inMainThread: Boolean, threadId: Long,
        threadName: String?, tag: String, msg: String
    ): String {
        val main = if (inMainThread) "[main]" else ""
        return "${timeFormat.get()!!.format(Date(timeStamp))} ${ConverLevelUtils.IntLevel2String(priority)} " +
                "${Process.myPid()}-$threadId/$threadName$main $tag: $msg"
    }
}
