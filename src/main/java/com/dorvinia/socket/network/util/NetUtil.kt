/*
 * Shared networking helpers for hex parsing, AES, MD5, a monotonic wall clock, RxJava timers and
 * job runners, and logging tagged with its caller. Timers and runOn post work to a Looper's
 * scheduler or to the shared three-thread IO pool. The init block fixes the boot-time offset that
 * now() adds to elapsed time. Every logging entry point, whether extension or JVM-named, writes
 * through Logger.getLogger() with EVENTNET_TAG plus the tag() result, and enableLog gates only the
 * info level.
 */
package com.dorvinia.socket.network.util

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.zentezo.component.basetool.common.Logger
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Sums each digit times 16^power, with power starting at length-3 so the last digit gets 16^0; for
 * example, "0x1F" gives power 1, so 1*16 + 15*1 = 31.
 */
fun String.hexToDec(hex: String = this): Int {
  var sum = 0
  var power = hex.length - 3
  // skips the two-character prefix, e.g. "0x"
  for (i in 2 until hex.length) {
    when (hex[i]) {
      'A' -> sum += 10 * Math.pow(16.0, power.toDouble()).toInt()
      'B' -> sum += 11 * Math.pow(16.0, power.toDouble()).toInt()
      'C' -> sum += 12 * Math.pow(16.0, power.toDouble()).toInt()
      'D' -> sum += 13 * Math.pow(16.0, power.toDouble()).toInt()
      'E' -> sum += 14 * Math.pow(16.0, power.toDouble()).toInt()
      'F' -> sum += 15 * Math.pow(16.0, power.toDouble()).toInt()
      else -> sum += (hex[i] - '0') * Math.pow(16.0, power.toDouble()).toInt()
    }
    power--
  }
  return sum
}

object NetUtil {

    // Wall-clock time at boot, so that now() follows elapsedRealtime()
    var sAppStartUp = 0L

    /**
     * Shared zero-length array, returned by crypt for empty input and by getMd5 when MD5 is
     * unavailable; EMPTY_BYTE_BUF wraps this same array.
     */
    val EMPTY_BUF = ByteArray(0)

    val EMPTY_BYTE_BUF = ByteBuffer.wrap(EMPTY_BUF)

    val EVENTNET_TAG = "EVENT_NET "

    /**
     * Fixed pool of three threads named from the "quasafen-io" prefix, used by createTimer when no
     * Looper is given.
     */
    val IO = Schedulers.from(
        Executors.newFixedThreadPool(
            3,
            RxThreadFactory("quasafen-io")
        )
    )

    /**
     * Gates only info-level lines; debug, warn and error always log.
     */
    var enableLog = true
        set(value) {
            field = value
        }

    /**
     * Computed once, when the object is first initialised, so later wall-clock changes do not
     * alter now().
     */
    init {
        sAppStartUp = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun createTimer(
        delay: Long,
        timeout: Long,
        looper: Looper?,
        job: () -> Boolean
    ): Disposable {
        // The job runs on the looper's thread if one is given, else on the IO pool.
        val scheduler = if (looper != null) AndroidSchedulers.from(looper) else IO
        // The first emission comes after delay ms, then one every timeout ms; a job that returns
        // false, or throws (mapped to false), ends the stream through takeWhile, and disposing the
        // result stops it sooner.
        return Observable.interval(delay, timeout, TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .map { job() }
            .onErrorReturn { false }
            .takeWhile { it }
            .subscribe()
    }

    @JvmStatic
    fun createTimer(
        timeout: Long,
        looper: Looper?,
        job: () -> Boolean
    ): Disposable {
        // The first run waits one full period, the same as every later run.
        return createTimer(timeout, timeout, looper, job)
    }

    /**
     * AES in ECB mode with PKCS5 padding over bin from off for len bytes; mode is a Cipher
     * constant such as ENCRYPT_MODE or DECRYPT_MODE.
     */
    fun crypt(mode: Int, key: ByteArray?, bin: ByteArray, off: Int = 0, len: Int = bin.size): ByteArray {
        // Empty input returns before the key is used.
        if (bin.isEmpty()) return EMPTY_BUF
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
            val k = SecretKeySpec(key, "AES")
            cipher.init(mode, k)
            return cipher.doFinal(bin, off, len)
        } catch (e: Exception) {
            // On any failure, including a null key or one of the wrong length, the whole input
            // array comes back as given, and off and len are ignored.
            return bin
        }
    }

    @JvmStatic
    fun now(): Long {
        // For example, an offset of 999_600 set at init plus an elapsedRealtime of 1_400 gives
        // 1_001_000 ms.
        return sAppStartUp.plus(SystemClock.elapsedRealtime())
    }

    @JvmStatic
    fun runOn(looper: Looper, job: Runnable): Disposable {
        return runOn(AndroidSchedulers.from(looper), job)
    }

    @JvmStatic
    fun runOn(executor: Executor, job: Runnable): Disposable {
        return runOn(Schedulers.from(executor), job)
    }

    @JvmStatic
    fun runOn(scheduler: Scheduler, job: Runnable): Disposable {
        // Subscribing starts the job; the returned Disposable can cancel it before it runs.
        return runSub(scheduler, job).subscribe()
    }

    @JvmStatic
    fun runSub(scheduler: Scheduler, job: Runnable): Observable<Int> {
        // Emits 0 after the job has run on scheduler, or -1 if it threw, so callers can chain on
        // completion.
        return Observable.just(1)
            .observeOn(scheduler)
            .map {
                job.run()
                0
            }
            .onErrorReturnItem(-1)
    }

    // Caller's simple class name and method name, taken from the stack
    @JvmStatic
    fun tag(): String {
        return try {
            // Index 0 is tag() itself and index 1 is the logging method that called it, so index 2
            // is the code that called the logger.
            var className = Exception().stackTrace[2].className
            if (!className.isNullOrEmpty()) {
                className = className.split(".").last().replace("invoke()", ":")
            }
            " $className.${Exception().stackTrace[2].methodName}()"
        } catch (e: Exception) {
            // Any failure, such as a stack too short for index 2, gives an empty tag instead of
            // breaking the log call.
            Log.e(EVENTNET_TAG, "NetUtil tag() Exception:$e")
            ""
        }
    }

    val logger: Logger
        get() = Logger.getLogger()

    /**
     * The receiver is not read; each extension logs through the logger property, so the output is
     * the same whichever Logger it is called on.
     */
    fun Logger.debug(info: String) {
        logger.log(Log.DEBUG, EVENTNET_TAG + tag(), info)
    }

    fun Logger.info(infoMessage: String) {
        if(enableLog) logger.log(Log.INFO, EVENTNET_TAG + tag(), infoMessage)
    }

    fun Logger.warn(info: String) {
        logger.log(Log.WARN, EVENTNET_TAG + tag(), info)
    }

    fun Logger.error(info: String) {
        logger.log(Log.ERROR, EVENTNET_TAG + tag(), info)
    }

    fun Logger.warn(info: String, e: Throwable) {
        // The exception message is appended straight after info with no separator, and a null
        // message appends "null".
        logger.log(Log.WARN, EVENTNET_TAG + tag(), info + e.message)
    }

    fun Logger.error(info: String, e: Throwable) {
        logger.log(Log.ERROR, EVENTNET_TAG + tag(), info + e.message)
    }

    // Callers write the logger and the extensions above in their JVM form,
    // NetUtil.info(NetUtil.getLogger(), msg); these take that form (same output, same caller tag).
    @JvmName("loggerOf")
    fun getLogger(): Logger = logger

    /**
     * As with the extensions, l is unused; each method calls tag() directly, so the tag still
     * names this method's caller.
     */
    @JvmName("debugOf")
    fun debug(l: Logger, info: String) {
        logger.log(Log.DEBUG, EVENTNET_TAG + tag(), info)
    }

    @JvmName("infoOf")
    fun info(l: Logger, infoMessage: String) {
        if(enableLog) logger.log(Log.INFO, EVENTNET_TAG + tag(), infoMessage)
    }

    @JvmName("warnOf")
    fun warn(l: Logger, info: String) {
        logger.log(Log.WARN, EVENTNET_TAG + tag(), info)
    }

    @JvmName("errorOf")
    fun error(l: Logger, info: String) {
        logger.log(Log.ERROR, EVENTNET_TAG + tag(), info)
    }

    @JvmName("warnOf")
    fun warn(l: Logger, info: String, e: Throwable) {
        logger.log(Log.WARN, EVENTNET_TAG + tag(), info + e.message)
    }

    @JvmName("errorOf")
    fun error(l: Logger, info: String, e: Throwable) {
        logger.log(Log.ERROR, EVENTNET_TAG + tag(), info + e.message)
    }

    /**
     * Returns the 16-byte MD5 digest of raw, or EMPTY_BUF if the platform lacks MD5.
     */
    fun getMd5(raw: ByteArray): ByteArray {
        return try {
            MessageDigest.getInstance("MD5").digest(raw)
        } catch (x: NoSuchAlgorithmException) {
            EMPTY_BUF
        }
    }

    // The same, called as NetUtil.removeIf0(queue) { ... }
    @JvmName("removeIf0From")
    fun <E> removeIf0(queue: Queue<E>, filter: (E) -> Boolean): E? = queue.removeIf0(filter)

    // Removes and returns the first element matching the filter
    fun <E> Queue<E>.removeIf0(filter: (E) -> Boolean): E? {
        // Later matches stay queued; an empty queue or no match returns null, as does a match on a
        // null element.
        val iterator = iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (filter(element)) {
                // Removing through the iterator keeps the traversal valid.
                iterator.remove()
                return element
            }
        }
        return null
    }
}
