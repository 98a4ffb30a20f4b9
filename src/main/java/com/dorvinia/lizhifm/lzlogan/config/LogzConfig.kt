package com.dorvinia.lizhifm.lzlogan.config

import android.content.Context
import android.util.Log
import com.dianping.logan.protocol.OnLoganProtocolStatus
import com.dianping.logan.route.IFileModifyCallback
import com.zentezo.component.basetool.common.ProcessUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao
import com.dorvinia.lizhifm.lzlogan.interfaces.LogInterceptor
import com.dorvinia.lizhifm.lzlogan.upload.LogSendProxy
import com.dorvinia.lizhifm.lzlogan.utils.ConverLevelUtils
import logan.LoganManager
import logan.core.LoganConfig
import java.io.File
import java.util.LinkedList

/**
 * How Logz prints: printMode 0 console, 1 file, 2 both; argMode 10 appends the args to the
 * message instead of formatting; lines below minLogLevel are dropped outside debug; parserLevel is
 * how deep objects are opened. init sets up the file writer (LoganManager) and the uploader on a
 * background thread (LogzInitRunnable).
 */
class LogzConfig private constructor(builder: Builder) {

    var printMode: Int = builder.printMode
    var argMode: Int = builder.argMode
    var minLogLevel: Int = builder.minLogLevel
    var isEnable: Boolean = builder.isEnable
    var parserLevel: Int = builder.parserLevel
    var interceptors: LinkedList<LogInterceptor>? = builder.interceptors
    /** When the app went to the background (ms), 0 while in front. */
    var appBackTime: Long = 0
    /** One upload is allowed again after the app came to the front. */
    var oneTimeUpload: Boolean = false
    /** ms between retries of failed uploads; 0 or less turns the retry off. */
    var retryUploadInterval: Long = builder.retryUploadInterval
    internal var diskConfig: LogDiskCacheConfig? = null
    internal var debug = false

    fun init(context: Context, appId: String?, deviceId: String?, channelId: String?,
             diskConfig: LogDiskCacheConfig, debug: Boolean, initCallback: () -> Unit) {
        this.diskConfig = diskConfig
        this.debug = debug
        val runnable = LogzInitRunnable(this, context.applicationContext ?: context, appId ?: "",
                deviceId ?: "", channelId ?: "", diskConfig, debug, initCallback)
        Thread({
            try {
                runnable.run()
            } catch (e: Exception) {
                Log.e("LoganTask", "logz init failed", e)
            }
        }, "logz-init").start()
    }

    fun resetConfigByRemote(remoteConfig: RemoteConfig?, diskConfig: LogDiskCacheConfig, debug: Boolean) {
        remoteConfig ?: return
        remoteConfig.level?.let { minLogLevel = ConverLevelUtils.StringLevel2Int(it) }
        remoteConfig.enable?.let { isEnable = it != 0 }
        remoteConfig.retryInterval?.let { retryUploadInterval = it }
        remoteConfig.fileSize?.let { if (it > 0) diskConfig.maxFileSize = it * 1024 }
        remoteConfig.saveDays?.let { if (it > 0) diskConfig.maxSaveTime = it * 24 * 60 * 60 * 1000L }
        remoteConfig.fileNum?.let { if (it > 0) diskConfig.maxSaveNumPerDay = it }
    }

    /**
     * The writer's cache directory of this process (files/logz/<process>), made if missing.
     */
    fun checkMmapPath(context: Context): String {
        val process = (ProcessUtils.getProcessName(context) ?: context.packageName).replace(':', '_')
        val dir = File(context.filesDir, "logz" + File.separator + process)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * Starts the file writer: lines go to the app's cache log directory, finished days are copied
     * to diskPath (under Download), zips wait in internalZipPath. Only the main process cuts files
     * by size.
     */
    fun buildConfigIntoLoganMeituan(context: Context, mmapPath: String, diskPath: String,
                                    internalZipPath: String, emulated: Boolean) {
        val disk = diskConfig ?: LogDiskCacheConfig.Builder().build()
        val config = LoganConfig()
        config.cachePath = mmapPath
        config.pathName = diskPath
        config.period = disk.maxSaveTime
        config.bufferSize = disk.bufferSize
        config.history = disk.minSdCard
        config.retryInterval = disk.maxFileSize
        config.lastDays = disk.maxSaveNumPerDay
        config.filePrefix = ProcessUtils.isMainProcess(context)
        config.header = internalZipPath
        if (debug) {
            Log.d("LoganTask", "logz files: $diskPath, zips: $internalZipPath, emulated storage: $emulated")
        }
        LoganManager.setDebug(debug)
        LoganManager.setModifyCallback(globalLoganFileModify)
        LoganManager.setProtocolStatusListener(globalLoganProtocolStatus)
        LoganManager.init(context, config)
        LogSendProxy.init(context)
    }

    class Builder {
        internal var printMode = 1
        internal var argMode = 0
        internal var minLogLevel = Log.VERBOSE
        internal var isEnable = true
        internal var parserLevel = 3
        internal var interceptors: LinkedList<LogInterceptor>? = null
        internal var retryUploadInterval = 10 * 60 * 1000L

        fun build(): LogzConfig = LogzConfig(this)
    }

    /**
     * The writer's upload records: retries and deletes of a log file go to the upload table.
     */
    class GlobalLoganFileModify internal constructor() : IFileModifyCallback {

        override fun onQueryFileRetryTime(name: String?, path: String?): Int {
            val context = Logz.context ?: return -1
            return LoganUFileDao.getInstance(context).queryRetryTime(name, path)
        }

        override fun onSyncFileDelete(name: String?, path: String?) {
            val context = Logz.context ?: return
            LoganUFileDao.getInstance(context).delete(name, path)
        }

        override fun onSyncFileDeleteOnlyPath(path: String?) {
            val context = Logz.context ?: return
            LoganUFileDao.getInstance(context).deleteByPath(path)
        }
    }

    /**
     * Failed writer commands are told to Logcat (not to Logz, which would write again).
     */
    class GlobalLoganProtocolStatus internal constructor() : OnLoganProtocolStatus {

        override fun loganProtocolStatus(cmd: String?, code: Int) {
            if (code != 0) {
                Log.w("LoganTask", "logan protocol $cmd -> $code")
            }
        }
    }

    companion object {
        @JvmStatic
        val globalLogInterceptors: LinkedList<LogInterceptor> by lazy(GlobalLogInterceptorsProvider)
        internal val globalLoganFileModify: GlobalLoganFileModify by lazy(GlobalLoganFileModifyProvider)
        internal val globalLoganProtocolStatus: GlobalLoganProtocolStatus by lazy(GlobalStatusListenerProvider)
    }
}
