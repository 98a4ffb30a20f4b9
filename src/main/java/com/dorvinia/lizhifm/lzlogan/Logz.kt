/*
 * Provides a static logging facade and drives log uploading. Each log call resolves a tag (the
 * caller's class name from the stack in debug mode, otherwise "noTag") and hands off to a Logger
 * builder; which builder is used depends on whether initialization has finished. init stores the
 * context and configs and registers a flush receiver. It also registers app-state and network
 * watchers that queue retry-upload tasks. Assigning userId, deviceId or bizld triggers a
 * background scan of crash files and a delayed, rate-limited retry upload. The send overloads
 * build upload tasks for LogSendProxy, and globalUploadListener turns upload callbacks into
 * statistics events.
 */
package com.dorvinia.lizhifm.lzlogan

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.basetool.common.NetStateWatcher
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.im5.sdk.core.IdGenerator
import com.dorvinia.lizhifm.lzlogan.base.Logger
import com.dorvinia.lizhifm.lzlogan.base.ProcessFlushReceiver
import com.dorvinia.lizhifm.lzlogan.base.Tree
import com.dorvinia.lizhifm.lzlogan.config.ILogzConfig
import com.dorvinia.lizhifm.lzlogan.config.LogDiskCacheConfig
import com.dorvinia.lizhifm.lzlogan.config.LogzConfig
import com.dorvinia.lizhifm.lzlogan.config.LogzConfiger
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.tree.ITree
import com.dorvinia.lizhifm.lzlogan.upload.LogSendProxy
import com.dorvinia.lizhifm.lzlogan.upload.callback.ILogzUploadListener
import com.dorvinia.lizhifm.lzlogan.upload.stat.UploadStat
import com.dorvinia.lizhifm.lzlogan.upload.task.FeedBackUTask
import com.dorvinia.lizhifm.lzlogan.upload.task.SyncCmdUTask
import com.dorvinia.lizhifm.lzlogan.upload.task.SyncRetryUTask
import com.dorvinia.lizhifm.lzlogan.upload.task.ThirdSdkUTask
import com.dorvinia.lizhifm.lzlogan.utils.CrashLogHandler
import com.dorvinia.lizhifm.lzlogan.utils.LogzStatistics
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.concurrent.Executors

class Logz private constructor() {

    companion object : ITree {

        /**
         * When false, getTagScope skips the stack walk entirely; the value is also passed into
         * config.init.
         */
        @JvmStatic
        var debug: Boolean = false
        internal var appId: String? = null
        /**
         * Set only by the callback given to config.init, and read by tag() to choose between the
         * initialized and uninitialized builders.
         */
        private var inited: Boolean = false
        /**
         * Application context stored by init; while it is null the identity setters skip
         * checkNeedUpload.
         */
        internal var context: Context? = null
        private var lastCheckTime = 0L

        @JvmStatic
        var userId: Long = 0
            set(value) {
                // Assigning the same value again does nothing, so setting userId to 42 twice runs
                // the upload check only once.
                if (field == value) return
                field = value
                tag("LoganTask").i("Logan set userid : $field in memory success!")
                // Passes the companion's current config, which is the default one until init
                // replaces it.
                context?.let { checkNeedUpload(it, config) }
            }

        @JvmStatic
        var deviceId: String? = null
            set(value) {
                if (field == value) return
                field = value
                tag("LoganTask").i("Logan set deviceid : $value in memory success!")
                context?.let { checkNeedUpload(it, config) }
            }

        @JvmStatic
        var bizld: String? = null
            set(value) {
                if (field == value) return
                field = value
                tag("LoganTask").i("Logan set bizld : $field in memory success!")
                context?.let { checkNeedUpload(it, config) }
            }

        /**
         * Thread pool created on the first checkNeedUpload, so reading crash files never blocks
         * the caller's thread.
         */
        private val executors by lazy { Executors.newCachedThreadPool() }
        private fun checkNeedUpload(context: Context, config: LogzConfig) {
            // At least one identity is needed: userId 0, a null deviceId and an empty bizld
            // together return without doing anything.
            if (deviceId.isNullOrEmpty() && userId == 0L && bizld.isNullOrEmpty()) return
            executors.execute {
                checkCrashFile(context)
            }
            // After 5000 ms on the main looper, a retry is queued only if isNeedRetryUpload
            // reports that the configured interval has passed.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isNeedRetryUpload()) retryOffLine(0, true)
            }, 5000)

        }

        // Crash files are named "<timestamp>-<thread>"; each one is logged and then removed
        private fun checkCrashFile(context: Context) {
             val crashFileDir = CrashLogHandler.getCrashFileDir(context)
             val file = File(crashFileDir)

             // No crash directory means there is nothing to report.
             if (!file.exists()) return
             // The pattern has no year and uses the default locale and time zone.
             val sdf = SimpleDateFormat("MM-dd HH:mm:ss")
             file.listFiles()?.forEach {
                 // A read failure is kept in result rather than thrown, so the entry is still
                 // logged, with null as its body.
                 val result = runCatching {
                     FileReader(it).use { reader ->
                         BufferedReader(reader).use { bufferedReader ->
                             bufferedReader.readText()
                         }
                     }
                 }
                 val name = it.name
                 // For example, "12345-main" splits into two parts; a thread name that contains
                 // "-" yields more parts, and that file is skipped and left on disk.
                 val list = name.split("-")
                 if (list.size != 2) return@forEach
                 // If the first part is not a number, toLong throws inside runCatching, so the
                 // file is neither logged nor deleted and is tried again on the next check.
                 runCatching {
                     val uncaughtExceptionTime = sdf.format(list[0].toLong())
                     val threadName = list[1]
                     tag("uncaughtException").e("uncaughtException happened on $uncaughtExceptionTime on thread $threadName: \n ${result.getOrNull()}")
                     it.delete()
                 }

             }



        }

        /**
         * Clamps depth to the last frame index, e.g. a stack of 6 frames with depth 8 uses index
         * 5; an empty class name or any exception gives "Lizhi_Logz".
         */
        private fun getTagScope(depth: Int): String {

            if (!debug) return "noTag"
            var tag: String
            try {
                val stackTrace = Thread.currentThread().stackTrace
                val stackTraceElement = stackTrace[if (depth > stackTrace.size - 1) stackTrace.size - 1 else depth]
                val className = stackTraceElement.className
                tag = if (TextUtils.isEmpty(className)) "Lizhi_Logz" else className
            } catch (e: Exception) {
                tag = "Lizhi_Logz"
            }

            return tag
        }

        internal var config: LogzConfig
        internal var diskConfig: LogDiskCacheConfig

        /**
         * Defaults let tag() and the setters read config before init runs; init overwrites both
         * fields.
         */
        init {
            config = LogzConfig.Builder().build()
            diskConfig = LogDiskCacheConfig.Builder().build()
        }

        override fun getTag(): String {
            // The depth counts from the top of Thread.getStackTrace as seen inside getTagScope, so
            // adding another wrapper call between the caller and here shifts which frame becomes
            // the tag.
            return getTagScope(STACK_CLASS_INDEX)
        }

        @JvmStatic
        override fun log(level: Int, any: Any?) {
            // Each call builds a fresh tree with the resolved tag, so no tag carries over between
            // calls.
            tag(getTag()).log(level, any)
        }

        @JvmStatic
        override fun log(level: Int, message: String?, args: Array<out Any?>) {
            tag(getTag()).log(level, message, args)
        }

        @JvmStatic
        override fun log(level: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
            tag(getTag()).log(level, throwable, message, args)
        }

        @JvmStatic
        override fun v(o: Any?) {
            super.v(o)
        }

        @JvmStatic
        override fun v(message: String?) {
            super.v(message)
        }

        @JvmStatic
        override fun v(message: String?, vararg args: Any?) {
            super.v(message, *args)
        }

        @JvmStatic
        override fun v(t: Throwable?) {
            super.v(t)
        }

        @JvmStatic
        override fun v(t: Throwable?, message: String?, vararg args: Any?) {
            super.v(t, message, *args)
        }

        @JvmStatic
        override fun d(o: Any?) {
            super.d(o)
        }

        @JvmStatic
        override fun d(message: String?) {
            super.d(message)
        }

        @JvmStatic
        override fun d(message: String?, vararg args: Any?) {
            super.d(message, *args)
        }

        @JvmStatic
        override fun d(t: Throwable?) {
            super.d(t)
        }

        @JvmStatic
        override fun d(t: Throwable?, message: String?, vararg args: Any?) {
            super.d(t, message, *args)
        }

        @JvmStatic
        override fun i(o: Any?) {
            super.i(o)
        }

        @JvmStatic
        override fun i(message: String?) {
            super.i(message)
        }

        @JvmStatic
        override fun i(message: String?, vararg args: Any?) {
            super.i(message, *args)
        }

        @JvmStatic
        override fun i(t: Throwable?) {
            super.i(t)
        }

        @JvmStatic
        override fun i(t: Throwable?, message: String?, vararg args: Any?) {
            super.i(t, message, *args)
        }

        @JvmStatic
        override fun w(o: Any?) {
            super.w(o)
        }

        @JvmStatic
        override fun w(message: String?) {
            super.w(message)
        }

        @JvmStatic
        override fun w(message: String?, vararg args: Any?) {
            super.w(message, *args)
        }

        @JvmStatic
        override fun w(t: Throwable?) {
            super.w(t)
        }

        @JvmStatic
        override fun w(t: Throwable?, message: String?, vararg args: Any?) {
            super.w(t, message, *args)
        }

        @JvmStatic
        override fun e(o: Any?) {
            super.e(o)
        }

        @JvmStatic
        override fun e(message: String?) {
            super.e(message)
        }

        @JvmStatic
        override fun e(message: String?, vararg args: Any?) {
            super.e(message, *args)
        }

        @JvmStatic
        override fun e(t: Throwable?) {
            super.e(t)
        }

        @JvmStatic
        override fun e(t: Throwable?, message: String?, vararg args: Any?) {
            super.e(t, message, *args)
        }

        /**
         * Each deprecated wtf overload forwards to the matching warning-level call.
         */
        @Deprecated(message = "", replaceWith = ReplaceWith("w"))
        @JvmStatic
        fun wtf(o: Any?) {
            super.w(o)
        }

        @Deprecated(message = "", replaceWith = ReplaceWith("w"))
        @JvmStatic
        fun wtf(message: String?, vararg args: Any?) {
            super.w(message, *args)
        }

        @Deprecated(message = "", replaceWith = ReplaceWith("w"))
        @JvmStatic
        fun wtf(t: Throwable?) {
            super.w(t)
        }

        @Deprecated(message = "", replaceWith = ReplaceWith("w"))
        @JvmStatic
        fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
            super.w(t, message, *args)
        }


        @JvmStatic
        @JvmOverloads
        fun init(context: Context, appId: String?, deviceId: String?, channelId: String?, config: LogzConfig = LogzConfig.Builder().build(), diskConfig: LogDiskCacheConfig = LogDiskCacheConfig.Builder().build()) {
            // Returns early once inited is true, and inited only becomes true through the
            // config.init callback below.
            if (inited) return
            // Keeps the application context so a passed Activity is not retained, falling back to
            // the given context if that is null.
            Logz.context = context.applicationContext ?: context
            Logz.appId = appId
            Logz.config = config
            Logz.diskConfig = diskConfig
            // Listens for the same action that flushAllProcess broadcasts, so each process that
            // calls init can be asked to flush.
            context.registerReceiver(ProcessFlushReceiver(), IntentFilter("lizhi.logz.flush"))
            config.init(context, appId, deviceId, channelId, diskConfig, debug) {
                inited = true
            }
            // Assigned after context is set so that the setter's checkNeedUpload can run, provided
            // the value differs from the current one.
            Logz.deviceId = deviceId
            // On foreground it clears the background timestamp, sets oneTimeUpload and queues a
            // retry with stamp 0; on background it records the current time.
            AppStateWatcher.addAppStateWatcher { isFront ->
                if (isFront) {
                    config.appBackTime = 0
                    config.oneTimeUpload = true
                    retryOffLine(0, true)
                } else {
                    config.appBackTime = System.currentTimeMillis()
                }
            }
            NetStateWatcher.addNetStateWatcher { isOnline ->
                if (isOnline) {
                    // 86400 * 1000 = 86,400,000 fits in an Int; multiplying by 7L widens to Long,
                    // giving 604,800,000 ms (seven days).
                    retryOffLine(86400 * 1000 * 7L, false)
                }
            }
        }

        @JvmStatic
        fun migrateBeforeInit(context: Context) {
            val migrate = context.getSharedPreferences("logz_migrate", Context.MODE_PRIVATE)
            // The flag is written only in the main process after deleteAll, so other processes
            // check again on every call without deleting anything.
            if (!migrate.getBoolean("migrate", false)) {

                // 清空上传和未上传队列，旧版本数据。升级到新版本后兼容
                if (ProcessUtils.isMainProcess(context)){
                    LoganUFileDao.getInstance(context).deleteAll()
                    migrate.edit().putBoolean("migrate", true).apply()

                }
            }
        }


        @JvmStatic
        @JvmOverloads
        fun send(start: Long, end: Long, mode: Int, force: Boolean, syncId: String? = null, callback: ((Int) -> Unit)? = null) {
            val task = SyncCmdUTask.Builder()
                    .setMode(mode)
                    .setForce(force)
                    .setStart(start)
                    .setEnd(end)
                    .setSyncId(syncId)
                    .setCallback(callback)
                    .build()
            LogSendProxy.getInstance()?.runTask(task)
        }

        /**
         * Queues a retry task with the given recent stamp and a flag for retrying other uploads;
         * both callers pass either 0 with true or seven days with false.
         */
        private fun retryOffLine(ts: Long, retryOtherUpload: Boolean) {
            val task = SyncRetryUTask.Builder()
                    .setRecentStamp(ts)
                    .setRetryOtherUpload(retryOtherUpload)
                    .build()
            LogSendProxy.getInstance()?.runTask(task)
        }

        internal fun flushAllProcess(context: Context) {
            // setPackage restricts delivery to this app's own receivers, including those
            // registered by init in each of its processes.
            context.sendBroadcast(Intent("lizhi.logz.flush").setPackage(context.packageName))
        }

        @Deprecated(message = "use userId direct", replaceWith = ReplaceWith("this.userId = userId ?: 0L", "com.dorvinia.lizhifm.lzlogan.Logz.Companion"))
        @JvmStatic
        fun setLogHUid(userId: Long) {
            Logz.userId = userId
        }

        // Until init has completed, logs go through the uninitialized builder
        @JvmStatic
        fun tag(tag: String?): ITree = if (inited) {
            // A new builder is created on every call, so the tag applies to that chain only.
            Logger.Builder().tag(tag)
        } else {
            Logger.UnInitBuilder().tag(tag)
        }


        private const val STACK_CLASS_INDEX = 8

        /**
         * Starts at class load, so the first retry needs one full retryUploadInterval measured
         * from that moment.
         */
        private var lastRetryUploadTime = SystemClock.elapsedRealtime()

        @JvmStatic
        fun send(stamp: Long, mode: Int, force: Boolean, carry: Boolean) {
            val task = FeedBackUTask.Builder()
                    .setCurTimeStamp(stamp)
                    .setMode(mode)
                    .setForce(force)
                    .setCarry(carry)
                    .build()
            LogSendProxy.getInstance()?.runTask(task)
        }

        @JvmStatic
        @JvmOverloads
        fun send(tag: String?, path: String?, rule: String?, syncId: String? = null, callback: ((Int) -> Unit)? = null) {
            // Builds a task for a third-party SDK's logs from a tag, path and rule, with an
            // optional sync id and result callback.
            val task = ThirdSdkUTask.Builder()
                    .setTag(tag)
                    .setPath(path)
                    .setRule(rule)
                    .setSyncId(syncId)
                    .setCallback(callback)
                    .build()
            LogSendProxy.getInstance()?.runTask(task)
        }


        /**
         * Callbacks receive the same map shape, except that failure carries exceptionMsg instead
         * of uploadType; transactionId is added only after UploadStat has been called.
         */
        internal var globalUploadListener: ILogzUploadListener = object : ILogzUploadListener {
            private val uploadStat by lazy { UploadStat() }
            override fun onLogUploadStart(tId: String, uploadType: Int, uploadUrl: String?, filePath: String?) {

                val params = hashMapOf<String, Any?>(
                        Pair("tId", tId),
                        Pair("uploadType", uploadType),
                        Pair("uploadUrl", uploadUrl),
                        Pair("filePath", filePath))
                uploadStat.onUploadStart(params)
                // Start and failure events reuse tId as the transaction id.
                params.put("transactionId", tId)
                LogzStatistics.stat("EVENT_SUPPORT_LOGZ_UPLOAD_START", params)
            }

            override fun onLogUploadSuccess(tId: String, uploadType: Int, uploadUrl: String?, filePath: String?) {

                val params = hashMapOf<String, Any?>(
                        Pair("tId", tId),
                        Pair("uploadType", uploadType),
                        Pair("uploadUrl", uploadUrl),
                        Pair("filePath", filePath))
                uploadStat.onUploadSuccess(params)
                // Success events get a new id from IdGenerator instead of tId.
                params.put("transactionId", IdGenerator.nextId())
                LogzStatistics.stat("EVENT_SUPPORT_LOGZ_UPLOAD_SUCCESS", params)
            }

            override fun onLogUploadFailure(tId: String, uploadType: Int, uploadUrl: String?, filePath: String?, exceptionMsg: String?) {

                val params = hashMapOf<String, Any?>(
                        Pair("tId", tId),
                        Pair("exceptionMsg", exceptionMsg),
                        Pair("uploadUrl", uploadUrl),
                        Pair("filePath", filePath))
                uploadStat.onUploadFail(params)
                params.put("transactionId", tId)
                LogzStatistics.stat("EVENT_SUPPORT_LOGZ_UPLOAD_FAIL", params)
            }

        }

        /**
         * With an interval of 60000 and the last retry at 10000, a check at 75000 returns true and
         * moves the mark to 75000, while a check at 50000 returns false; an interval of zero or
         * less disables retries.
         */
        private fun isNeedRetryUpload(): Boolean {
            if (config.retryUploadInterval <= 0) return false
            val curTime = SystemClock.elapsedRealtime()
            val interval = curTime - lastRetryUploadTime
            if (interval > config.retryUploadInterval) {
                lastRetryUploadTime = curTime
                return true
            }
            return false
        }

        // Older setup: a planted tree gets every printed line as well.
        @JvmStatic
        fun plant(tree: Tree) {
            Tree.plant(tree)
        }

        @Deprecated(message = "已废弃，保留来做兼容", replaceWith = ReplaceWith("无须调用此方法"))
        @JvmStatic
        fun getLogConfiger(): ILogzConfig {
            // Returns a new LogzConfiger on every call and reads no state.
            return LogzConfiger()
        };
    }

}
