package com.zentezo.component.cashier.utils

import android.util.Log
import com.zentezo.component.basetool.common.Logger

/**
 * Tag used by every overload that does not take a tag of its own.
 */
private const val TAG = "Cashier"

private fun getLogger() = Logger.getDefault()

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

/**
 * Logs the throwable at error level under the default tag, with no message text.
 */
fun logError(e: Throwable) = getLogger().log(Log.ERROR, TAG, null, e)
