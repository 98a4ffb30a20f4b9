/*
 * Uploads log archives to the RDS host, and separately posts single strings with a blocking call.
 * Tasks queued through upload wait in a list and start newest first, while fewer than three are
 * running and the network is connected. If the queue stalled while offline, a network-state
 * listener restarts it. Each started task holds one running slot until it succeeds, fails its
 * checks, runs out of its own retries or pushes the shared failure count past the configured
 * total. Results reach OnUploadCallback, which records stats before calling the subclass.
 */
package com.dorvinia.lizhifm.rds.upload

import com.google.gson.JsonSyntaxException
import com.zentezo.component.basetool.common.NetStateWatcher
import com.zentezo.component.basetool.util.DigestUtils
import com.dorvinia.lizhifm.rds.config.okHttpClient
import com.dorvinia.lizhifm.rds.delegate.RDSAgentDelegate
import com.dorvinia.lizhifm.rds.protocal.RDSHeader
import com.dorvinia.lizhifm.rds.upload.model.UploadResponse
import com.dorvinia.lizhifm.rds.upload.stat.RdsUploadStat
import com.dorvinia.lizhifm.rds.upload.stat.UploadStat
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.e
import com.dorvinia.lizhifm.rds.util.fileToMD5
import com.dorvinia.lizhifm.rds.util.gson
import com.dorvinia.lizhifm.rds.util.i
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 由网络发送
 * */
class RDSSender {
    /**
     * Failures counted across all tasks since the last successful upload. Any success resets it to
     * zero, and once it exceeds rdsConfig.totalRetryTime, failed tasks are parked instead of
     * retried.
     */
    private var totalFailTime = 0
    private val maxRunningTask = 3

    /**
     * Pending tasks: upload appends and notifyTaskRunning takes from the end, while failed tasks
     * go back at the front, so they start only after every newer task.
     */
    private val nextTaskList: LinkedList<UploadTask> = LinkedList()

    /**
     * 最终失败后，保存到这里
     * */
    private val overFailList: LinkedList<UploadTask> = LinkedList()
    /**
     * Slots in use, counted from the increment before realUpload until releaseTaskRunning; it
     * keeps parallel uploads at or below maxRunningTask.
     */
    private val runningTask = AtomicInteger(0)

    private var onUploadCallback: OnUploadCallback? = null

    /**
     * Set when notifyTaskRunning finds no network, so the watcher below resumes the queue once
     * after reconnection and then clears it.
     */
    private var notifyAfterNetAvailable = AtomicBoolean(false)

    init {
        NetStateWatcher.addNetStateWatcher { isConnect ->
            if (isConnect && notifyAfterNetAvailable.get()) {
                d(TAG, "网络恢复，尝试上传")
                notifyAfterNetAvailable.set(false)
                notifyTaskRunning()
            }
        }
    }

    /**
     * Null tasks are ignored; a queued task may start at once inside this locked call.
     */
    @Synchronized
    fun upload(task: UploadTask?) {
        task?.let {
            nextTaskList.add(it)
            notifyTaskRunning()
        }
    }

    /**
     * Posts content to /v2/postInstant and blocks the calling thread until the response arrives.
     * It returns true only for an HTTP success whose parsed ret is 0 or 3. Unparseable JSON
     * becomes ret -1 and any thrown error is logged, so both give false.
     */
    fun send(content: String): Boolean {
        return try {
            val rdsInfo = RDSHeader.instance.toString()
            val body = RequestBody.create(MediaType.get("text/plain"), content)
            // This MD5 covers the string content, whereas realUpload sends the MD5 of the file.
            val md5 = DigestUtils.getStringMd5(content)

            val request = Request.Builder().post(body)
                .header("RDSInfo", rdsInfo)
                .header("RDSMD5", md5)
                .url(RDSAgentDelegate.instance.rdsEnvConfig.host + "/v2/postInstant")
                .build()

            val call = okHttpClient.newCall(request)
            d("request: $request")
            val response = call.execute()
            val bodyStr = response.body()?.string()
            if (!response.isSuccessful) return false
            val uploadResponse = try {
                gson.fromJson(bodyStr, UploadResponse::class.java)
            } catch (e: JsonSyntaxException) {
                e(TAG, "result:${bodyStr}")
                e(TAG, "${e.message ?: "JsonSyntaxException"}", e)
                UploadResponse(-1, null)
            }

            listOf(0, 3).contains(uploadResponse.ret)
        } catch (e: Throwable) {
            e(TAG, "${e.message ?: "IOException"}", e)
            false
        }
    }

    fun setOnUploadCallback(onUploadCallback: OnUploadCallback?) {
        this.onUploadCallback = onUploadCallback
    }

    /**
     * Starts queued tasks until three are running or the queue is empty. For example, with one
     * running and four queued, it starts the two newest and leaves two queued.
     */
    private fun notifyTaskRunning() {
        if (!NetStateWatcher.isConnected()) {
            d("无网络，等待网络恢复再上传")
            notifyAfterNetAvailable.set(true)
            return
        }
        while (runningTask.get() < maxRunningTask && nextTaskList.isNotEmpty()) {
            try {
                // If the list empties between the check and this call, removeLast throws
                // NoSuchElementException before the slot is counted, so the loop just stops. Any
                // other error comes from realUpload after the increment, and releaseTaskRunning
                // undoes that increment.
                val task = nextTaskList.removeLast()
                runningTask.incrementAndGet()
                realUpload(task)
            } catch (e: Exception) {
                if (e is NoSuchElementException) {
                    break
                } else {
                    e(TAG, "error when notifyTaskRunning()", e)
                    releaseTaskRunning()
                }
            }
        }
    }

    /**
     * A missing header, a missing or empty log file, or a missing MD5 each free the slot and
     * report errorType 2 with retry false, and the task is not queued again.
     */
    private fun realUpload(task: UploadTask) {
        val rdsInfo = task.rdsFile.headerContent
        if (rdsInfo.isNullOrEmpty()) {
            releaseTaskRunning()
            e(TAG, "upload ------ 头文件信息读取失败：${task.rdsFile}")
            onUploadCallback?.onFailure(task, "头文件信息读取失败", 2, false)
            return
        }
        val file = task.rdsFile.logFile
        if (!file.exists()||file.length()<=0) {
            i(TAG, "upload ------ 文件为空：${task.rdsFile}")
            releaseTaskRunning()
            onUploadCallback?.onFailure(task, "文件为空", 2, false)
            return
        }
        val path = file.path
        val md5 = fileToMD5(path)

        if (md5.isNullOrEmpty()) {
            i(TAG, "upload ------ 文件 MD5 信息读取失败：${task.rdsFile}")
            releaseTaskRunning()
            onUploadCallback?.onFailure(task, "文件 MD5 信息读取失败", 2, false)
            return
        }

        val url = "${RDSAgentDelegate.instance.rdsEnvConfig.host}/v2/postArchive"
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val request = Request.Builder().addHeader("Content-Type", "application/octet-stream")
            .addHeader("RDSInfo", rdsInfo)
            .addHeader("RDSMD5", md5)
            .post(body)
            .url(url)
            .build()

        // Recorded before the request starts; it is set again on every retry, because retries call
        // realUpload again.
        task.md5 = md5
        task.uploadUrl = url

        i(TAG, "upload ------ host = ${request.url().host()}")
        d(TAG, "upload ------\n rdsInfo:$rdsInfo\n rdsmd5:$md5\n file:${file.name}")

        val call = okHttpClient.newCall(request)
        onUploadCallback?.onStart(task)
        // Runs asynchronously. Transport errors and non-2xx responses report errorType 0; a body
        // that is not valid JSON, or a ret other than 0 or 3, reports errorType 1.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                doOnUploadFail(task, e.message, 0)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    // 网络错误，可能不会获取到消息体
                    doOnUploadFail(task, response.message(), 0)
                    return
                }
                val res = response.body()?.string()
                d(TAG, "上传返回：$res")
                val uploadResponse = try {
                    gson.fromJson(res, UploadResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    e(TAG, "parse upload response error", e)
                    doOnUploadFail(task, e.message, 1)
                    return
                }

                if (uploadResponse.ret in listOf(0, 3)) {
                    // 上传成功
                    synchronized(this@RDSSender) {
                        totalFailTime = 0
                        releaseTaskRunning()
                    }
                    onUploadCallback?.onSuccess(task)
                } else {
                    doOnUploadFail(task, uploadResponse.errmsg, 1)
                }
            }
        })
    }

    @Synchronized
    private fun doOnUploadFail(task: UploadTask, msg: String?, errorType: Int) {
        totalFailTime++

        with(RDSAgentDelegate.instance) {
            when {
                totalFailTime > rdsConfig.totalRetryTime -> {
                    /* 总的重试次数超过限制则等待系统重试 */
                    nextTaskList.addFirst(task)
                    releaseTaskRunning(notifyNext = false)
                }
                task.retryTime < rdsConfig.singleRetryTime -> {
                    /* 重试 */
                    task.apply { retryTime++ }
                    // The slot stays counted during the wait, so the delayed realUpload runs
                    // without a new increment.
                    mH?.postDelayed({
                        realUpload(task)
                    }, getRetryInterval(task.retryTime))
                }
                else -> {
                    // The slot is released before the task is requeued, so the notifyTaskRunning
                    // started here does not pick this task up again.
                    releaseTaskRunning()
                    /* 重试 */
                    nextTaskList.addFirst(task)
                    overFailList.add(task)
                }
            }
        }
        // Every failed attempt is reported with retry true, whichever branch ran.
        onUploadCallback?.onFailure(task, msg, errorType, true)
        i(
            TAG,
            "upload ------ 上传失败，${task.rdsFile}，重试次数${task.retryTime}，总失败次数$totalFailTime，当前执行的任务个数：$runningTask"
        )
    }

    /**
     * Gives the delay before each retry: 2 s for the first, 4 s for the second, 8 s for the third
     * and later.
     */
    private fun getRetryInterval(retryTime: Int): Long {
        return when (retryTime) {
            1 -> 2_000
            2 -> 4_000
            else -> 8_000
        }
    }

    /**
     * Frees one slot and, by default, lets notifyTaskRunning start the next queued task.
     */
    private fun releaseTaskRunning(notifyNext: Boolean = true) {
        runningTask.decrementAndGet()
        if (notifyNext) {
            notifyTaskRunning()
        }
    }

    /**
     * Hears the sender's uploads: each step goes to the upload stat, a success to onSucceeded and
     * each failed attempt to onFailed.
     */
    abstract class OnUploadCallback {
        /**
         * Each callback instance keeps its own RdsUploadStat.
         */
        private val uploadStat: UploadStat = RdsUploadStat()

        fun onStart(task: UploadTask) {
            uploadStat.onUploadStart(task)
        }

        fun onSuccess(task: UploadTask) {
            uploadStat.onUploadSuccess(task)
            onSucceeded(task)
        }

        /**
         * A null msg reaches the stat as an empty string, and onFailed receives an Exception
         * carrying msg.
         */
        fun onFailure(task: UploadTask, msg: String?, errorType: Int, retry: Boolean) {
            uploadStat.onUploadFail(task, errorType, msg ?: "")
            onFailed(task, Exception(msg))
        }

        abstract fun onSucceeded(task: UploadTask)

        abstract fun onFailed(task: UploadTask, e: Exception)
    }

    companion object {
        private const val TAG = "RDSSender"
    }
}
