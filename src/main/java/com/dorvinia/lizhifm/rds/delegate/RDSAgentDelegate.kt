/*
 * Buffers analytics events into files and uploads them, doing all file work on one background
 * HandlerThread. Callers post events from any thread through the postEventPrivate overloads, which
 * queue them as RDS_SAVE_LOG messages for the inner handler H. Until an RDS_INIT_REPOSITORY
 * message has resolved storage paths, merged remote settings and set up the repository, H parks
 * events in a temporary list and re-queues other messages. After that it writes events, replays
 * the parked ones and runs a repeating cut timer. Each file the repository cuts becomes an
 * RDS_UPLOAD message, and a successful upload deletes that file.
 */
package com.dorvinia.lizhifm.rds.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.zentezo.component.basetool.common.CommonUtils
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.cloudconfig.CloudConfig
import com.dorvinia.lizhifm.rds.RDSAgent
import com.dorvinia.lizhifm.rds.RdsAgent
import com.dorvinia.lizhifm.rds.RdsParam
import com.dorvinia.lizhifm.rds.config.RDSConfig
import com.dorvinia.lizhifm.rds.config.RDSEnvConfig
import com.dorvinia.lizhifm.rds.config.remote.RdsRemoteConfig
import com.dorvinia.lizhifm.rds.protocal.ErrorEvent
import com.dorvinia.lizhifm.rds.protocal.RDSBody
import com.dorvinia.lizhifm.rds.protocal.RDSHeader
import com.dorvinia.lizhifm.rds.upload.RDSSender
import com.dorvinia.lizhifm.rds.upload.UploadTask
import com.dorvinia.lizhifm.rds.util.d
import com.dorvinia.lizhifm.rds.util.e
import com.dorvinia.lizhifm.rds.util.gson
import com.dorvinia.lizhifm.rds.util.i
import com.dorvinia.lizhifm.rds.util.checkWritePermission
import com.dorvinia.lizhifm.rds.writer.RDSFile
import com.dorvinia.lizhifm.rds.writer.RDSFileRepository
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The single shared instance is reached through the companion's instance property.
 */
class RDSAgentDelegate private constructor() {


    /**
     * H calls this on any exception while handling a message, and the thread-level handler calls
     * it too; when it is null, errors are only logged.
     */
    internal var uncaughtExceptionHandler: ((thread: Thread, throwable: Throwable) -> Unit)? = null
        private set
    /**
     * Must be set before RDS_INIT_REPOSITORY is handled; if it is null then, init returns early
     * without finishing, and events keep collecting in the temporary list.
     */
    internal var context: Context? = null
    private val repository = RDSFileRepository()
    internal var rdsConfigNullable: RDSConfig? = null
    /**
     * Throws IllegalStateException until rdsConfigNullable is set; inside H that exception is
     * caught by handleMessage and reported.
     */
    val rdsConfig: RDSConfig
        get() = rdsConfigNullable
                ?: throw IllegalStateException("RDSAgentDelegate is not init yet")
    internal var rdsEnvConfig: RDSEnvConfig = RDSEnvConfig()
    private val rdsSender = RDSSender()
    /**
     * A var because checkAlive replaces it, together with mH, once the thread has died.
     */
    private var hThread = HandlerThread("RDSAgent_v2")
    internal var mH: H? = null

    /**
     * The thread must be started before H is built, because H needs the thread's looper.
     */
    init {
        hThread.isDaemon = true
        hThread.start()
        mH = H(hThread.looper)
        // The repository reports each cut file here; passing it to H as an RDS_UPLOAD message
        // makes the upload start on the handler thread.
        repository.setOnCuttedCallback {
            d(TAG, "onCutted $it")
            mH?.sendMessage(mH?.obtainMessage(RDS_UPLOAD, it))
        }
        // Only success removes the file; a failed task is just logged, so its file stays in the
        // repository.
        rdsSender.setOnUploadCallback(object : RDSSender.OnUploadCallback() {
            override fun onSucceeded(task: UploadTask) {
                i(TAG, "上传taskId:${task.taskId}成功")
                repository.delete(task.file)
            }

            override fun onFailed(task: UploadTask, e: Exception) {
                i(TAG, "上传taskId:${task.taskId}失败，原因：${e.message}")
            }
        })
    }


    /**
     * Volatile because it is read on the handler thread and can be changed from other threads;
     * only H sets INIT_FINISH, after the repository is set up.
     */
    @Volatile
    internal var initState = INIT_NONE

    /**
     * 初始化完成之前打的事件
     */
    private val eventTempStoreList: MutableList<RDSBody> = LinkedList()
    internal var rdsEventBlockSet: Set<String> = hashSetOf()

    /**
     * The host is chosen in this order: the configured host, then the "host" extra of the "rds"
     * environment component config, then a built-in default. If context is null, the configured
     * value is kept even when it is blank.
     */
    internal fun loadHostConfig(rdsConfig: RDSConfig) {
        rdsEnvConfig.host = rdsConfig.host
        context?.let {
            rdsEnvConfig.apply {
                var host = this.host
                if (host.isBlank()) {
                    host = Environments.readComponentConfigSync(it, "rds")?.getExtra("host") as String? ?: ""
                    val fromEnv = host.isNotBlank()
                    if (!fromEnv) {
                        host = "https://stat-host.example"
                    }
                    d(TAG, "get host from env: $fromEnv, host: $host")
                }
                this.host = host
            }
        }
    }

    /**
     * H handles this as a forced cut that also restarts the auto-cut countdown; before init
     * finishes, it is retried like any other non-event message.
     */
    internal fun triggerUploadPrivate() {
        d(TAG, "主动触发日志切片上传")
        mH?.let {
            it.sendEmptyMessage(RDS_TRIGGER_FORCE_CUT)
        }
    }

    /**
     * The "first" flag in the RDS_v2 preferences chooses the event: the first call sends
     * EVENT_SUPPORT_RDS_CLIENTDATA_ALL and then clears the flag, so later calls send the UPDATE
     * variant.
     */
    @SuppressLint("WrongConstant")
    internal fun postClientDataPrivate(context: Context, lat: Double?, lng: Double?, idfa: String? = null) {
        val sp = context.getSharedPreferences("RDS_v2", Context.MODE_PRIVATE)
        val isFirst = sp.getBoolean("first", true)
        postEventPrivate(
            if (isFirst) "EVENT_SUPPORT_RDS_CLIENTDATA_ALL" else "EVENT_SUPPORT_RDS_CLIENTDATA_UPDATE",
            object : RDSAgent.ReceiveMapParamsCallback {
                override fun get(): Map<String, Any?> = HashMap<String, Any?>().apply {
                    put("lat", lat)
                    put("lng", lng)
                    put("idfa", idfa)
                    put("packageName", context.packageName)
                    put("isFirst", isFirst)
                }
            })
        if (isFirst) {
            sp.edit().putBoolean("first", false).apply()
        }
    }

    /**
     * quitSafely on API 18+ still delivers messages that are already due, while quit drops all
     * pending ones. The next postEventPrivate call finds the thread dead and checkAlive starts a
     * new one.
     */
    fun stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            hThread.quitSafely()
        } else {
            hThread.quit()
        }
    }

    /**
     * 刷新定时器，自动切片打点文件
     */
    private fun autoCutAfterSettingInterval() {
        // For example, an interval of 60000 ms logs "60s" and posts RDS_AUTO_CUT a minute later;
        // handling that message schedules the next one, so together they form a repeating timer.
        val interval = rdsConfig.sliceUploadInterval
        d(TAG, "${interval / 1000}s后触发切片")
        mH?.sendEmptyMessageDelayed(RDS_AUTO_CUT, interval)
    }

    /**
     * Only the postEventPrivate overloads call this, so triggerUploadPrivate and initRepository
     * use whichever handler exists at that moment. initState is not reset, so after a restart
     * following init, events are written directly.
     */
    private fun checkAlive() {
        if (!hThread.isAlive) {
            hThread = HandlerThread("RDSAgent_v2")
            hThread.isDaemon = true
            hThread.start()
            hThread.setUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
                override fun uncaughtException(t: Thread, e: Throwable) {
                    e(TAG, "rds线程意外中止, ${e.message}")
                    uncaughtExceptionHandler?.invoke(t, e)
                }
            })
            mH = H(hThread.looper)
            i(TAG, "rds线程重启")
        }
    }

    private fun cutActual() {
        repository.checkIfNeedCut(null, true)
    }

    /**
     * A JsonEvent has its json string parsed by gson into a Map (null or empty gives null params)
     * and keeps its own time. Any other object is cast to RDSBody, and a wrong type throws
     * ClassCastException, which handleMessage catches.
     */
    private fun getRdsDataFromMessage(msg: Message): RDSBody {
        return when (val obj = msg.obj) {
            is JsonEvent -> {
                val json = obj.json
                RDSBody.createRDSEvent(obj.eventId,
                    if (json.isNullOrEmpty()) null
                    else gson.fromJson(json, Map::class.java),
                    obj.time
                )
            }
            else -> obj as RDSBody
        }
    }

    /**
     * Removing the pending RDS_AUTO_CUT first keeps a single countdown; without it, a forced cut
     * would leave two timers running.
     */
    private fun resetAutoCut() {
        d(TAG, "重置触发切片时间")
        mH?.removeMessages(RDS_AUTO_CUT)
        autoCutAfterSettingInterval()
    }

    /**
     * Client data is posted from an IO coroutine with no location; if it arrives before init
     * completes, it goes into the temporary list like any other event.
     */
    internal fun initRepository() {
        mH?.let {
            it.sendEmptyMessage(RDS_INIT_REPOSITORY)
        }
        GlobalScope.launch(Dispatchers.IO) {
            context?.let {
                postClientDataPrivate(it, null, null)
            }
        }
    }

    /**
     * Runs on the handler thread right after init, so the list is only touched from that thread;
     * entries are written in posting order and then cleared.
     */
    private fun saveEventLogFromTempList(list: MutableList<RDSBody>) {
        list.run {
            forEach { data ->
                i(TAG, "rds event from temp list: ${data.e?.e}")
                repository.writeToFile(RDSHeader.getInstance(), data)
            }
            clear()
        }
        d(TAG, "完成处理初始化前打的点")
    }

    /**
     * Only the current thread gets this handler; a thread recreated by checkAlive installs its own
     * wrapper, which logs and then calls the stored lambda.
     */
    internal fun setUncaughtExceptionHandler(uncaughtExceptionHandler: (thread: Thread, throwable: Throwable) -> Unit) {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler
        hThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, throwable ->
            uncaughtExceptionHandler.invoke(t, throwable)
        }
    }

    inner class H(looper: Looper) : Handler(looper) {

        /**
         * Each non-null remote field overrides the local value, and a null field keeps it. This
         * changes the shared rdsConfig before the repository reads cutSize from it.
         */
        private fun resetConfigByRemote(remoteConfig: RdsRemoteConfig?, rdsConfig: RDSConfig) {
            if (remoteConfig == null) return
            d(TAG, "远程配置：$remoteConfig")
            rdsConfig.saveDay = remoteConfig.saveDay ?: rdsConfig.saveDay
            rdsConfig.maxCacheSize = remoteConfig.maxCacheSize ?: rdsConfig.maxCacheSize
            rdsConfig.cutSize = remoteConfig.cutSize ?: rdsConfig.cutSize
        }

        /**
         * The looper keeps running after a failure; if state was INIT_PROCESS, it goes back to
         * INIT_NONE so that init can be requested again.
         */
        override fun handleMessage(msg: Message) {
            try {
                safeHandleMessage(msg)
            } catch (e: Exception) {
                e.e()
                uncaughtExceptionHandler?.invoke(Thread.currentThread(), e)
                if (initState == INIT_PROCESS) {
                    initState = INIT_NONE
                    e(TAG, "初始化过程失败")
                }
            }
        }

        private fun safeHandleMessage(msg: Message) {
            if (initState != INIT_FINISH && msg.what != RDS_INIT_REPOSITORY) {
                if (msg.what == RDS_SAVE_LOG) {
                    val rdsData = getRdsDataFromMessage(msg)
                    d(TAG, "还没初始化完成，事件${rdsData.e?.e}存入临时列表")
                    eventTempStoreList.add(rdsData)
                } else {
                    // arg1 counts retries. A fresh message has 0 and is re-sent with 1, 2 and so
                    // on every 500 ms; when arg1 is 9, retry reaches 10 and the message is
                    // dropped, giving at most nine re-sends over about 4.5 s.
                    val retry = msg.arg1 + 1
                    if (retry >= 10) {
                        i(TAG, "没有调用初始化，发送事件${msg.what}：${msg}")
                        return
                    }
                    val m = mH?.obtainMessage(msg.what, retry, msg.arg2, msg.obj)
                    sendMessageDelayed(m, 500L)
                    d(TAG, "还没初始化完成")
                }
                return
            }
            when (msg.what) {
                RDS_INIT_REPOSITORY -> {
                    // Returning here leaves initState unchanged, so the gate above keeps buffering
                    // and retrying.
                    val context = this@RDSAgentDelegate.context ?: return
                    var cachePath = rdsConfig.cachePath
                    // Falls back to a folder under the app cache dir when the path is missing or
                    // not writable.
                    if (cachePath == null || !cachePath.checkWritePermission()) {
                        cachePath = context.cacheDir.path + "/${CommonUtils.getDirName(context)}"
                    }
                    var path = rdsConfig.path
                    if (path == null || !rdsConfig.path.checkWritePermission()) {
                        // Prefers the external "rds2" files dir and uses filesDir/rds2 when
                        // external storage is unavailable.
                        path = (context.getExternalFilesDir("rds2") ?: File(context.filesDir, "rds2")).path
                    }
                    var remoteConfig: RdsRemoteConfig? = null
                    CloudConfig.getConfigJson("rds")?.let {
                        if (it.isNotEmpty()) {
                            remoteConfig = gson.fromJson(it, RdsRemoteConfig::class.java)
                        }
                    }
                    resetConfigByRemote(remoteConfig, rdsConfig)
                    repository.initRepository(
                        context,
                        cachePath,
                        path,
                        rdsConfig.cutSize,
                        rdsConfig.encryptKey16,
                        rdsConfig.encryptIv16
                    )
                    // From here the gate lets every message through. Parked events are written
                    // directly, before any RDS_SAVE_LOG queued behind this message, so posting
                    // order is kept.
                    initState = INIT_FINISH
                    d(TAG, "初始化完成")
                    autoCutAfterSettingInterval()
                    saveEventLogFromTempList(eventTempStoreList)
                }
                RDS_TRIGGER_FORCE_CUT -> {
                    // The timer is reset first, so the next auto cut counts from this forced one.
                    resetAutoCut()
                    cutActual()
                }
                RDS_SAVE_LOG -> {
                    val rdsData = getRdsDataFromMessage(msg)
                    i(TAG, "rds event: ${rdsData.e?.e}")
                    repository.writeToFile(RDSHeader.getInstance(), rdsData)
                }
                RDS_AUTO_CUT -> {
                    cutActual()
                    autoCutAfterSettingInterval()
                }
                RDS_UPLOAD -> {
                    // When obj is null, a null task is passed on to the sender.
                    val task = if (msg.obj != null) UploadTask.createTask(msg.obj as RDSFile) else null
                    rdsSender.upload(task)
                }

            }
        }

    }

    /**
     * Every overload makes sure the thread is alive before queuing. This one wraps its arguments
     * in a JsonEvent, which is turned into an RDSBody on the handler thread; the others build the
     * RDSBody on the caller's thread.
     */
    internal fun postEventPrivate(eventId: String, label: String? = null) {
        checkAlive()
        mH?.let {
            it.sendMessage(it.obtainMessage(RDS_SAVE_LOG, JsonEvent(eventId, label)))
        }
    }

    internal fun postEventPrivate(eventId: String, paramsMap: Map<String, Any?>?) {
        checkAlive()
        mH?.let {
            it.sendMessage(it.obtainMessage(RDS_SAVE_LOG, RDSBody.createRDSEvent(eventId, paramsMap)))
        }
    }

    internal fun postEventPrivate(eventId: String, param: RdsParam?) {
        checkAlive()
        mH?.let {
            it.sendMessage(it.obtainMessage(RDS_SAVE_LOG, RDSBody.createRDSEvent(eventId, param?.params)))
        }
    }

    /**
     * If the callback throws, an EVENT_ERROR_EVENT_EXPECTION event carrying the original id and
     * message is recorded instead, and the exception does not reach the caller.
     */
    internal fun postEventPrivate(eventId: String, callback: RdsAgent.RdsParamCallback) {
        checkAlive()
        val body = try {
            RDSBody.createRDSEvent(eventId, callback.get().params)
        } catch (e: Exception) {
            e(TAG, "error on postEventPrivate", e)
            RDSBody.createRDSEvent("EVENT_ERROR_EVENT_EXPECTION", ErrorEvent(eventId, e.message))
        }
        mH?.let {
            it.sendMessage(it.obtainMessage(RDS_SAVE_LOG, body))
        }
    }

    internal fun postEventPrivate(eventId: String, callback: RDSAgent.ReceiveMapParamsCallback) {
        checkAlive()
        val body = try {
            RDSBody.createRDSEvent(eventId, callback.get())
        } catch (e: Exception) {
            e(e.message ?: "unknown exception")
            RDSBody.createRDSEvent("EVENT_ERROR_EVENT_EXPECTION", ErrorEvent(eventId, e.message))
        }
        mH?.let {
            it.sendMessage(it.obtainMessage(RDS_SAVE_LOG, body))
        }
    }

    /**
     * RDS_* values are Message.what codes for H; INIT_* values are the states of initState.
     */
    companion object {
        private const val TAG = "RDSAgentDelegate"
        internal const val INIT_NONE = 0
        internal const val INIT_PROCESS = 1
        internal const val INIT_FINISH = 2
        private const val RDS_SAVE_LOG = 0
        private const val RDS_TRIGGER_FORCE_CUT = 1
        private const val RDS_AUTO_CUT = 2
        private const val RDS_UPLOAD = 3
        private const val RDS_INIT_REPOSITORY = 4

        /**
         * By default, lazy is synchronized, so only one instance, and with it one starting thread,
         * is created on first access.
         */
        @JvmStatic
        val instance by lazy { RDSAgentDelegate() }
    }
}
