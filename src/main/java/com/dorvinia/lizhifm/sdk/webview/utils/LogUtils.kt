/*
 * Routes WebView log messages to the shared Logger at debug, info, verbose, warn and error levels.
 * Every message is tagged with the "WebView " prefix, and any caller tag is appended after it. The
 * format-string variants catch IllegalFormatException, log that exception at error level, and then
 * log an empty message instead of throwing.
 */
package com.dorvinia.lizhifm.sdk.webview.utils

import android.util.Log
import com.zentezo.component.basetool.common.Logger
import java.util.IllegalFormatException

object LogUtils {

    private const val LOG_TAG = "WebView "

    /**
     * The Logger is fetched again on each access rather than cached, so whichever instance
     * getLogger returns at call time is used.
     */
    private val logger: Logger get() = Logger.getLogger()

    @JvmStatic
    fun logD(log: String) {
        logD(LOG_TAG, log)
    }


    @JvmStatic
    @Deprecated(message = "改用kotlin字符串模板", level = DeprecationLevel.ERROR)
    fun logDf(log: String, vararg args: Any?) {
        try {
            logger.log(Log.DEBUG, LOG_TAG, java.lang.String.format(log, *args))
        } catch (e: IllegalFormatException) {
            logE(e)
            // Formatting the empty pattern gives an empty string and ignores the extra args, so an
            // empty debug entry is still written after a bad pattern.
            logger.log(Log.DEBUG, LOG_TAG, java.lang.String.format("", *args))
        }
    }

    @JvmStatic
    fun logE(log: String) {
        logE(LOG_TAG, log)
    }

    @JvmStatic
    @Deprecated(message = "改用kotlin字符串模板", level = DeprecationLevel.ERROR)
    fun logEf(log: String, vararg args: Any?) {
        try {
            logger.log(Log.ERROR, LOG_TAG, java.lang.String.format(log, *args))
        } catch (e: IllegalFormatException) {
            logE(e)
            logger.log(Log.ERROR, LOG_TAG, java.lang.String.format("", *args))
        }
    }

    @JvmStatic
    fun logI(log: String) {
        logI(LOG_TAG, log)
    }

    @JvmStatic
    @Deprecated(message = "改用kotlin字符串模板", level = DeprecationLevel.ERROR)
    fun logIf(log: String, vararg args: Any?) {
        try {
            logger.log(Log.INFO, LOG_TAG, java.lang.String.format(log, *args))
        } catch (e: IllegalFormatException) {
            logE(e)
            logger.log(Log.INFO, LOG_TAG, java.lang.String.format("", *args))
        }
    }

    @JvmStatic
    fun logV(log: String) {
        logV(LOG_TAG, log)
    }

    @JvmStatic
    fun logW(log: String) {
        logW(LOG_TAG, log)
    }

    @JvmStatic
    fun logD(tag: String, log: String) {
        // Because the prefix ends with a space, a tag of "Bridge" is logged as "WebView Bridge".
        logger.log(Log.DEBUG, "$LOG_TAG$tag", log)
    }

    @JvmStatic
    fun logE(e: Exception) {
        // The message is null here, so the exception carries all the detail.
        logger.log(Log.ERROR, LOG_TAG, null, e)
    }

    @JvmStatic
    fun logI(tag: String, log: String) {
        logger.log(Log.INFO, "$LOG_TAG$tag", log)
    }

    @JvmStatic
    fun logV(tag: String, log: String) {
        logger.log(Log.VERBOSE, "$LOG_TAG$tag", log)
    }

    @JvmStatic
    fun logW(tag: String, log: String) {
        logger.log(Log.WARN, "$LOG_TAG$tag", log)
    }

    @JvmStatic
    fun logE(tag: String, log: String) {
        logger.log(Log.ERROR, "$LOG_TAG$tag", log)
    }

    @JvmStatic
    fun logI(tag: String, log: String, vararg args: Any?) {
        try {
            logger.log(Log.INFO, "$LOG_TAG$tag", java.lang.String.format(log, *args))
        } catch (e: IllegalFormatException) {
            logE(e)
            logger.log(Log.INFO, "$LOG_TAG$tag", java.lang.String.format("", *args))
        }
    }

    @JvmStatic
    fun logE(tag: String, e: Throwable) {
        // Unlike logE(Exception), this accepts any Throwable and passes an empty message under the
        // combined tag.
        logger.log(Log.ERROR, "$LOG_TAG$tag", "", e)
    }
}
