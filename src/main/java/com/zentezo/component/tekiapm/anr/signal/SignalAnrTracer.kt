/*
 * Detects ANRs in the app's main process by pairing native signal callbacks with Java-side checks,
 * and records them through a SignalAnrDataSource. init must run first, storing the context and
 * data directory and loading the native library; start then hands native code the redirected trace
 * path in filesDir. On a dump signal, device stats open a new event. The ANR is confirmed at once
 * when the main queue's head message is overdue, or else by polling the process error state on a
 * worker thread. When the trace dump completes, that trace is moved into the event's AnrFile and
 * persisted, or the event is abandoned.
 */
package com.zentezo.component.tekiapm.anr.signal

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import com.getkeepsafe.relinker.ReLinker
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.basetool.common.ProcessUtils
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.utils.DeviceStats
import com.zentezo.component.tekiapm.utils.mainHandler
import java.io.File
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
object SignalAnrTracer {

    const val TAG = "SignalAnrTracer"

    private const val CHECK_ANR_STAT_THREAD_NAME = "check_anr_stat_thread"
    private const val CHECK_ERROR_STATE_INTERVAL = 500
    /**
     * Window in ms (20 s), used both as the total polling time and as the quiet period after a
     * confirmed ANR, during which native backtrace signals are ignored.
     */
    private const val ANR_DUMP_MAX_TIME = 20 * 1000
    /**
     * 20000 / 500 = at most 40 polls per confirmation attempt.
     */
    private const val CHECK_ERROR_STATE_COUNT = ANR_DUMP_MAX_TIME / CHECK_ERROR_STATE_INTERVAL
    /**
     * Compared against the head message's when minus now. A negative value means the message is
     * overdue, so it must be more than 2 s late in foreground or more than 10 s late in
     * background.
     */
    private const val FOREGROUND_MSG_THRESHOLD = -2000L
    private const val BACKGROUND_MSG_THRESHOLD = -10000L

    private const val REDIRECT_ANR_TRACE_FILE_NAME = "redirect_anr_trace.txt"

    /**
     * elapsedRealtime of the last confirmed ANR, read by onReceiveNativeBacktraceDumpSignal to
     * drop repeats.
     */
    private var lastAnrConfirmedTime: Long = 0

    /**
     * Becomes true only at the end of init, after the library loads, and gates stop and every
     * whenInit caller.
     */
    private var hasInit = false

    private var context: Context? = null

    private val signalAnrDataSource = SignalAnrDataSource()

    /**
     * Runs block only after a successful init. Because it is inline, return@whenInit inside a
     * caller's lambda leaves just that block.
     */
    private inline fun whenInit(block: (Context) -> Unit) {
        if (!hasInit) {
            ApmLogger.warn(TAG, "whenInit: hasInit is false")
            return
        }
        context?.also { block(it) }
            ?: ApmLogger.error(TAG, "whenInit: inited but context is null, which should never happen")
    }

    @JvmStatic
    @Keep
    private fun onANRDumpTraceCompleted() {
        ApmLogger.info(TAG, "onANRDumpTraceCompleted")
        val time = System.currentTimeMillis()
        bindInfoAndTraceFile(time)
    }

    @JvmStatic
    @Keep
    private fun onReceiveAnrDumpSignal() {
        whenInit { context ->
            ApmLogger.info(TAG, "onReceiveAnrDumpSignal")
            createAnrInfo(context)
            confirmRealAnr(true)
        }
    }

    @JvmStatic
    @Keep
    private fun onReceiveNativeBacktraceDumpSignal() {
        whenInit { context ->
            val now = SystemClock.elapsedRealtime()
            // For example, a confirmation at elapsed 100000 ms makes any native signal before
            // 120000 ms return without creating an event.
            if (now - lastAnrConfirmedTime < ANR_DUMP_MAX_TIME) {
                ApmLogger.debug(TAG, "reported recently, ignore the native signal")
                return@whenInit
            }
            ApmLogger.info(TAG, "onReceiveNativeBacktraceDumpSignal")
            createAnrInfo(context)
            confirmRealAnr(false)
        }
    }

    /**
     * The event is stored and its info file written only if the redirected trace exists and is
     * non-empty. Otherwise the pending event is dropped.
     */
    private fun bindInfoAndTraceFile(time: Long) {
        ApmLogger.info(TAG, "bindInfoAndTraceFile()")
        whenInit { context ->
            if (renameTraceFile(context)) {
                signalAnrDataSource.persist(time)
                signalAnrDataSource.createTraceInfoFile()
            } else {
                ApmLogger.warn(TAG, "rename trace file not exists or empty, abandon it")
                signalAnrDataSource.abandon()
            }
        }
    }

    /**
     * Returns true only when this pid is listed as NOT_RESPONDING. A null service or a null list
     * yields false, and any exception is logged and treated as false.
     */
    private fun checkErrorState(context: Context): Boolean {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val processes = activityManager?.processesInErrorState
                ?: return false
            processes.forEach { process ->
                ApmLogger.debug(
                    TAG,
                    "[checkErrorState] found Error State, processName = ${process.processName}, condition = ${process.condition}"
                )
                // List order matters: if another uid's NOT_RESPONDING entry comes before ours,
                // this poll returns false and treats the signal as meant for that app.
                if (process.uid != Process.myUid() && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    ApmLogger.info(
                        TAG,
                        "maybe received other apps ANR signal, myuid = ${Process.myUid()}, uid = ${process.uid}, mypid = ${Process.myPid()}, pid = ${process.pid}"
                    )
                    return false
                }
                if (process.pid == Process.myPid() && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return true
                }
            }
        } catch (t: Throwable) {
            ApmLogger.errorWithThrowable(TAG, "[checkErrorState] error: ", t)
        }
        return false
    }

    /**
     * Blocks its thread for up to 40 polls, about 20 s. It stops at the first positive check, or
     * on any exception, including an interrupt during sleep, which leaves the ANR unconfirmed.
     */
    private fun checkErrorStateCycle(context: Context, isSigQuit: Boolean) {
        loop@ for (i in 0 until CHECK_ERROR_STATE_COUNT) {
            try {
                val done = checkErrorState(context)
                if (done) {
                    onConfirmAnr(fromProcessErrorState = true, isSigQuit = isSigQuit)
                    break@loop
                } else {
                    Thread.sleep(CHECK_ERROR_STATE_INTERVAL.toLong())
                }
            } catch (e: Throwable) {
                ApmLogger.errorWithThrowable(TAG, "checkErrorStateCycle: ", e)
                break@loop
            }
        }
    }

    /**
     * The fast path confirms synchronously on the calling thread. Otherwise each call starts its
     * own polling thread, so overlapping signals can run several at once.
     */
    private fun confirmRealAnr(isSigQuit: Boolean) {
        whenInit { context ->
            ApmLogger.info(TAG, "confirmRealAnr, isSigQuit = $isSigQuit")
            if (isMainThreadBlocked()) {
                onConfirmAnr(fromProcessErrorState = false, isSigQuit = isSigQuit)
                return@whenInit
            }
            thread(name = CHECK_ANR_STAT_THREAD_NAME) {
                checkErrorStateCycle(context, isSigQuit)
            }
        }
    }

    private fun createAnrInfo(context: Context) {
        val time = System.currentTimeMillis()
        val cpuRate = DeviceStats.getCpuRate().toInt()
        val diskSpace = DeviceStats.getDiskSpace(context)
        val memRemain = DeviceStats.getMemRemain()
        // An unknown foreground state counts as background.
        val foreground = AppStateWatcher.isForeground ?: false
        signalAnrDataSource.newEvent(time, cpuRate, memRemain, diskSpace, foreground)
    }

    private fun getAnrTraceFilePath(context: Context): File {
        return File(context.filesDir, REDIRECT_ANR_TRACE_FILE_NAME)
    }

    /**
     * Reads the head of the main MessageQueue through the private mMessages field; below M, the
     * queue itself is also fetched by reflection. Any exception, such as a missing field, yields
     * false.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun isMainThreadBlocked(): Boolean {
        try {
            val looper = Looper.getMainLooper()
            val queue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                looper.queue
            } else {
                val getQueue = Looper::class.java.getDeclaredMethod("getQueue")
                val queue = getQueue.invoke(looper) as MessageQueue
                ApmLogger.debug(TAG, "getQueue below M by reflection")
                queue
            }
            val field = queue::class.java.getDeclaredField("mMessages")
            field.isAccessible = true
            val message = field[queue] as? Message
                ?: return false
            val messageStr = message.toString()
            val time = message.`when`
            if (time == 0L) {
                return false
            }
            // For example, a head message due at uptime 50000 and checked at 53000 gives -3000.
            // That is below -2000 and counts as blocked in foreground, but not below -10000 in
            // background.
            val duration = time - SystemClock.uptimeMillis()
            val foregroundStat = AppStateWatcher.isForeground
            val threshold = if (foregroundStat == true) FOREGROUND_MSG_THRESHOLD else BACKGROUND_MSG_THRESHOLD
            ApmLogger.debug(TAG, "main handler message blocked duration $time")
            // The message text and lateness are recorded even when the result is false.
            signalAnrDataSource.updateAnrMessage(messageStr, duration)
            return duration < threshold
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun onConfirmAnr(fromProcessErrorState: Boolean, isSigQuit: Boolean) {
        // The native backtrace path uses this stamp to ignore signals for the next 20 s.
        lastAnrConfirmedTime = SystemClock.elapsedRealtime()
        signalAnrDataSource.onConfirmAnr(
            fromProcessErrorState = fromProcessErrorState,
            isSigquit = isSigQuit
        )
    }

    /**
     * Moves the redirected trace, written at the path given to native code in start, onto the
     * current event's trace file. Returns false when no event is pending or the trace is missing
     * or empty.
     */
    private fun renameTraceFile(context: Context): Boolean {
        val currTraceFile = getAnrTraceFilePath(context)
        val anrFile = signalAnrDataSource.anrFile
            ?: return false
        val anrTraceFile = anrFile.getTraceFile()
            ?: return false
        return try {
            if (currTraceFile.exists() && currTraceFile.length() > 0) {
                ApmLogger.info(
                    TAG,
                    "renameTraceFile: traceFile exists, rename it to ${anrTraceFile.path}"
                )
                currTraceFile.renameTo(anrTraceFile)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            ApmLogger.error(TAG, "renameTraceFile: ${e.message}")
            signalAnrDataSource.abandon()
            false
        }
    }

    /**
     * Frees native detection only after a successful init; hasInit stays true, so a later init
     * does not reload.
     */
    fun stop() {
        if (!hasInit) return
        ApmLogger.info(TAG, "stop()")
        nativeFreeSignalAnrDetective()
    }

    fun init(context: Context) {
        // Non-main processes never store a context, so every whenInit call there only logs a
        // warning.
        if (!ProcessUtils.isMainProcess(context)) {
            ApmLogger.debug(TAG, "init: not in main process")
            return
        }
        // The context is replaced on every main-process call, even after init has completed.
        this.context = context
        if (hasInit) {
            return
        }
        val anrDir = File(context.filesDir.path + File.separator + "tekiapm" + File.separator + "anr")
        signalAnrDataSource.anrDir = anrDir
        // If loading throws, hasInit stays false and every entry point stays inert.
        ReLinker.loadLibrary(context, "anr-trace")
        signalAnrDataSource.reportRemainFiles()
        hasInit = true
    }

    fun start() {
        whenInit { context ->
            ApmLogger.debug(TAG, "start()")
            // Native setup is posted to the main thread, so it runs after the current main-thread
            // work rather than inside start.
            mainHandler().post {
                val anrPrintTraceFilePath = getAnrTraceFilePath(context).absolutePath
                nativeInitSignalAnrDetective(anrPrintTraceFilePath)
            }
        }
    }

    private external fun nativeInitSignalAnrDetective(anrPrintTraceFilePath: String)

    private external fun nativeFreeSignalAnrDetective()

}
