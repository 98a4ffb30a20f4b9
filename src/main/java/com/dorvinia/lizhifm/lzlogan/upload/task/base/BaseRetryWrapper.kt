package com.dorvinia.lizhifm.lzlogan.upload.task.base

import android.content.Context
import android.util.Pair
import com.dianping.logan.route.IFileArrangeCallback
import com.dianping.logan.route.IFileReOpenCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask
import logan.LoganManager
import logz.file.helper.date.LogDateUtils

/**
 * What the upload tasks share: finding the app's log files (day slices) in a time range, and
 * handing files to the writer's sender.
 */
open class BaseRetryWrapper {

    /**
     * Sends the files, given as (path, name) pairs, through the writer (one send per file).
     */
    fun startRetry(context: Context, files: MutableList<Pair<String, String>>, runnable: RealSendRunnable) {
        if (files.isEmpty() || LoganManager.core == null) return
        sendFiles(files.map { Pair(it.second, it.first) }, runnable, "retry")
    }

    /**
     * Sends (name, path) pairs through the writer with the business tag.
     */
    protected fun sendFiles(files: List<Pair<String, String>>, runnable: RealSendRunnable, tag: String?) {
        if (files.isEmpty() || LoganManager.core == null) return
        LoganManager.sendLog(0, "", ArrayList(files), runnable, tag ?: "")
    }

    /**
     * Flushes the writer and, when withToday is set, cuts today's open file into a slice, lets the
     * writer arrange the files, then runs block on the task thread.
     */
    protected fun afterArrange(withToday: Boolean, block: () -> Unit) {
        if (LoganManager.core == null) {
            Logz.tag("LoganTask").w("upload task before logz init")
            return
        }
        LoganManager.flush()
        if (withToday) {
            LoganManager.reOpen(IFileReOpenCallback { })
        }
        LoganManager.arrangeFiles(IFileArrangeCallback { IUTask.execute(block) })
    }

    /**
     * The slices of the days from start's day to end, as (name, path) pairs; without force the
     * files already uploaded are left out.
     */
    protected fun collectLogFiles(context: Context, start: Long, end: Long, force: Boolean): List<Pair<String, String>> {
        val days = LoganManager.getLogDays() ?: return emptyList()
        val dao = LoganUFileDao.getInstance(context)
        val first = dayOf(start)
        val files = ArrayList<Pair<String, String>>()
        for (day in days.map { LogDateUtils.parseDay(it) }.distinct().sorted()) {
            if (day == Long.MAX_VALUE || day < first || day > end) continue
            val records = LoganManager.getLogRecordOnDay(day) ?: continue
            for (record in records) {
                val path = record.uri?.toString() ?: continue
                val name = record.fileName ?: continue
                if (!force && dao.queryUploadStatus(name, path) == LoganUFileDao.STATUS_DONE) continue
                files.add(Pair(name, path))
            }
        }
        return files
    }

    private fun dayOf(time: Long): Long {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
