/*
 * Adapts okdownload's DownloadListener into one callback taking a status code and a progress
 * fraction: 1 while fetching, 0 on completion, 2 when retries run out, and 3 when stopped.
 * taskStart and calculateProgress read offset and length from StatusUtil, fetchStart overwrites
 * the length, and fetchProgress reports from them unless the stopped flag is set. On completion,
 * the file's location is written through the record handler. On error, the task is re-enqueued
 * through the retry handler while retryCount is positive. Callbacks it does not use are forwarded
 * to a proxy delegate.
 */
package com.dorvinia.squeak.common.base.download.listener

import android.os.Handler
import android.os.SystemClock
import androidx.annotation.IntRange
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.dao.message.IZYDownloadRecordHandler
import com.dorvinia.squeak.common.base.utils.kt.extention.NoOpInvocationHandler
import com.dorvinia.squeak.common.base.utils.photo.PhotoUtils
import java.lang.reflect.Proxy

/**
 * 回调状态：0 完成，1 下载中，2 出错，3 停止
 */
class DownloadProgressListener constructor(
    progressCallback: ((Int, Float) -> Unit)?,
    downloadRecordHandler: IZYDownloadRecordHandler, retryHandler: Handler
) : DownloadListener {

    /**
     * Counts the retries left after ERROR. Starting at 1 allows one retry, and taskStart does not
     * reset it, so a later error on the same listener goes straight to status 2.
     */
    var retryCount = 1
    /**
     * If StatusUtil returns null, the last cached value is kept.
     */
    var totalOffset = 0L
    var totalLength = 0L
    /**
     * Set by every failing or stopping end cause and cleared by taskStart and COMPLETED. While it
     * is true, fetchProgress sends nothing.
     */
    var stopped = false
    /**
     * A dynamic proxy over DownloadListener backed by NoOpInvocationHandler, which receives the
     * callbacks this class forwards.
     */
    private val delegate = Proxy.newProxyInstance(
        DownloadListener::class.java.classLoader,
        arrayOf(DownloadListener::class.java),
        NoOpInvocationHandler
    ) as DownloadListener
    private var progressCallback: ((Int, Float) -> Unit)? = progressCallback
    private var recordHandler = downloadRecordHandler
    private var retryHandler = retryHandler

    override fun taskStart(task: DownloadTask) {
        BlockTracer2.enter(75958)
        Logz.tag("ZYDownloadListener").i("taskStart - ${task.filename}" + " - url:" + task.url)
        // Seeds the totals from any stored info for the task, so progress after a resume starts
        // from the saved offset rather than zero.
        StatusUtil.getCurrentInfo(task)?.let {
            totalOffset = it.totalOffset
            totalLength = it.totalLength
        }
        stopped = false
        BlockTracer2.exit(75958)
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        BlockTracer2.enter(75959)
        Logz.tag("ZYDownloadListener")
            .i("taskEnd - ${task.filename}" + " - cause: ${cause} - realCause:" + realCause?.message)
        when (cause) {
            EndCause.COMPLETED -> {

                Logz.tag("ZYDownloadListener")
                    .i("任务下载完成，文件大小：${PhotoUtils.formatFileSize(task.file?.length() ?: 0L)} - ${task.url}")
                stopped = false
                // Stores the finished file's path and name under the task's tag and URL before
                // reporting status 0 with progress 1.0.
                recordHandler.updateFileDownloadInfo(
                    task.tag.toString(),
                    task.url,
                    task.file?.absolutePath,
                    task.filename
                )
                progressCallback?.invoke(0, 1.0f)
            }
            EndCause.ERROR -> {
                stopped = true
                Logz.tag("ZYDownloadListener").i("retryTime - " + retryCount)
                // With the default retryCount of 1, the first error schedules a re-enqueue 3000 ms
                // later with this same listener. The second error reaches the else branch and
                // reports status 2.
                if (retryCount > 0) {
                    retryCount--

                    retryHandler.postAtTime(Runnable {
                        Logz.tag("ZYDownloadListener").i("retry - ${task.filename}")
                        // The task is passed as the Handler token, so pending retries for it can
                        // be removed from retryHandler by that token.
                        task.enqueue(this)
                    }, task, SystemClock.uptimeMillis() + 3000)
                } else {
                    progressCallback?.invoke(
                        2,
                        calculateProgress(task)
                    )
                }
            }
            // Cancellation and busy causes report status 3 with the progress reached so far.
            EndCause.CANCELED,
            EndCause.SAME_TASK_BUSY,
            EndCause.FILE_BUSY -> {
                stopped = true
                //回调告知上一层，当前是停止状态 -- 状态
                progressCallback?.invoke(
                    3,
                    calculateProgress(task)
                )
            }
            EndCause.PRE_ALLOCATE_FAILED -> {
                stopped = true
                //回调告知上一层，当前是停止状态 -- 状态
                progressCallback?.invoke(
                    3,
                    calculateProgress(task)
                )
            }
            else -> {
            }
        }
        BlockTracer2.exit(75959)
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        BlockTracer2.enter(75960)
        // Overwrites the total with this block's content length; with several blocks, the last
        // fetchStart wins until calculateProgress refreshes it.
        totalLength = contentLength
        Logz.tag("ZYDownloadListener").i("fetchStart - ${task.filename}" + " - $blockIndex" + " - $contentLength")
        BlockTracer2.exit(75960)
    }

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        BlockTracer2.enter(75961)
        // Suppresses progress after a stop, so a late fetch event cannot report status 1 after
        // status 2 or 3.
        if (!stopped) {
            progressCallback?.invoke(
                1,
                calculateProgress(task)
            )
        }
        BlockTracer2.exit(75961)
    }

    private fun calculateProgress(task: DownloadTask): Float {
        BlockTracer2.enter(75962)
        StatusUtil.getCurrentInfo(task)?.let {
            totalOffset = it.totalOffset
            totalLength = it.totalLength
        }
        // Scales by 0.95 so that only COMPLETED reports 1.0. For example, 500 of 1000 bytes gives
        // 500 * 0.95 / 1000 = 0.475. A zero totalLength makes this float division yield NaN or
        // infinity.
        val progress = totalOffset * 0.95f / totalLength
        BlockTracer2.exit(75962)
        return progress
    }

    override fun connectEnd(
        task: DownloadTask,
        @IntRange(from = 0) blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        BlockTracer2.enter(75963)
        // This and the remaining overrides only pass their arguments to the delegate.
        delegate.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
        BlockTracer2.exit(75963)
    }

    override fun connectStart(
        task: DownloadTask,
        @IntRange(from = 0) blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        BlockTracer2.enter(75964)
        delegate.connectStart(task, blockIndex, requestHeaderFields)
        BlockTracer2.exit(75964)
    }

    override fun connectTrialEnd(
        task: DownloadTask,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        BlockTracer2.enter(75965)
        delegate.connectTrialEnd(task, responseCode, responseHeaderFields)
        BlockTracer2.exit(75965)
    }

    override fun connectTrialStart(
        task: DownloadTask,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        BlockTracer2.enter(75966)
        delegate.connectTrialStart(task, requestHeaderFields)
        BlockTracer2.exit(75966)
    }

    override fun downloadFromBeginning(
        task: DownloadTask,
        info: BreakpointInfo,
        cause: ResumeFailedCause
    ) {
        BlockTracer2.enter(75967)
        delegate.downloadFromBeginning(task, info, cause)
        BlockTracer2.exit(75967)
    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        BlockTracer2.enter(75968)
        delegate.downloadFromBreakpoint(task, info)
        BlockTracer2.exit(75968)
    }

    override fun fetchEnd(
        task: DownloadTask,
        @IntRange(from = 0) blockIndex: Int,
        @IntRange(from = 0) increaseBytes: Long
    ) {
        BlockTracer2.enter(75969)
        delegate.fetchEnd(task, blockIndex, increaseBytes)
        BlockTracer2.exit(75969)
    }
}
