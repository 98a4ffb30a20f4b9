/*
 * Sends cashier log messages at Android's five log priorities to the shared Logger from
 * Logger.getLogger(). Overloads without a tag use the "Cashier" tag. The short aliases at the end
 * only forward to the level methods, so changing a level method changes every alias built on it.
 */
package com.zentezo.component.cashier.utils

import android.util.Log
import com.zentezo.component.basetool.common.Logger

private const val TAG = "Cashier"

/**
 * Not cached: each log call asks Logger.getLogger() again.
 */
private fun getLogger() = Logger.getLogger()

object CashierLogger {

fun logVerbose(log: String) = logVerbose(TAG, log)

fun logVerbose(tag: String, log: String) = getLogger().log(Log.VERBOSE, tag, log)

fun logDebug(log: String) = logDebug(TAG, log)

fun logDebug(tag: String, log: String) = getLogger().log(Log.DEBUG, tag, log)

fun logInfo(log: String) = logInfo(TAG, log)

fun logInfo(tag: String, log: String) = getLogger().log(Log.INFO, tag, log)

fun logWarn(log: String) = logWarn(TAG, log)

fun logWarn(tag: String, log: String) = getLogger().log(Log.WARN, tag, log)

fun logError(log: String) = logError(TAG, log)

fun logError(tag: String, log: String) = getLogger().log(Log.ERROR, tag, log)

// The message slot is null, so the throwable alone carries the text, always under the default tag.
fun logError(e: Throwable) = getLogger().log(Log.ERROR, TAG, null, e)

    // The names the cashier's callers use, on the levels above.
    fun d(log: String) = logDebug(log)
    fun debug(log: String) = logDebug(log)
    fun i(log: String) = logInfo(log)
    fun info(log: String) = logInfo(log)
    fun info(tag: String, log: String) = logInfo(tag, log)
    // Logs at INFO, not DEBUG.
    fun log(log: String) = logInfo(log)
    // String.format throws before anything is logged if the format and arguments don't match.
    fun infoFormat(format: String, vararg args: Any?) = logInfo(String.format(format, *args))
    fun w(log: String) = logWarn(log)
    fun warn(log: String) = logWarn(log)
    fun e(e: Throwable) = logError(e)
    fun error(e: Throwable) = logError(e)
    fun error(log: String) = logError(log)
    fun error(tag: String, log: String) = logError(tag, log)
    fun logException(e: Throwable) = logError(e)
    fun logThrowable(e: Throwable) = logError(e)
}
