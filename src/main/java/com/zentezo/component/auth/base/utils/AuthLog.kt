/*
 * Routes error, warning, info and debug messages to the logger from Logger.getLogger(), prefixing
 * every tag with TAG. Each method maps to one Log priority and forwards a message, a throwable, or
 * both. The @JvmStatic annotations let Java callers use these as static methods.
 */
package com.zentezo.component.auth.base.utils

import android.util.Log
import com.zentezo.component.basetool.common.Logger

object AuthLog {
    /**
     * Caller tags are appended without a separator, so tag "Login" becomes "AuthKit:Login";
     * methods that take no tag use the prefix alone.
     */
    private const val TAG = "AuthKit:"

    /**
     * This is a getter, not a stored field, so Logger.getLogger() is called again on every log
     * call.
     */
    private val logger get() = Logger.getLogger()

    /**
     * 普通错误日志
     */
    @JvmStatic
    fun errorWithTag(tag: String, message: String?) {
        logger.log(Log.ERROR, TAG + tag, message)
    }

    /**
     * 普通错误日志
     */
    @JvmStatic
    fun errorWithThrowable(tag: String, e: Throwable?) {
        // Only the string form of e is sent, as the message, with no throwable argument; a null e
        // logs the text "null".
        logger.log(Log.ERROR, TAG + tag, "" + e)
    }

    /**
     * 普通错误日志
     */
    @JvmStatic
    fun errorWithThrowableAndMessage(tag: String, e: Throwable?, message: String?) {
        logger.log(Log.ERROR, TAG + tag, message, e)
    }

    /**
     * 普通错误日志
     */
    @JvmStatic
    fun logError(e: Throwable?) {
        logger.log(Log.ERROR, TAG, "", e)
    }

    /**
     * 普通错误日志
     */
    @JvmStatic
    fun error(message: String?) {
        logger.log(Log.ERROR, TAG, message)
    }

    /**
     * 警告日志
     */
    @JvmStatic
    fun warnWithTag(tag: String, message: String?) {
        logger.log(Log.WARN, TAG + tag, message)
    }

    /**
     * 警告日志
     */
    @JvmStatic
    fun warnWithThrowable(tag: String, e: Throwable?) {
        // Unlike errorWithThrowable, this passes e itself and uses an empty message.
        logger.log(Log.WARN, TAG + tag, "", e)
    }

    /**
     * 警告日志
     */
    @JvmStatic
    fun warnWithThrowableAndMessage(tag: String, e: Throwable?, message: String?) {
        logger.log(Log.WARN, TAG + tag, message, e)
    }

    /**
     * 警告日志
     */
    @JvmStatic
    fun logWarning(e: Throwable?) {
        logger.log(Log.WARN, TAG, "", e)
    }

    /**
     * 警告日志
     */
    @JvmStatic
    fun warn(message: String) {
        logger.log(Log.WARN, TAG, message)
    }

    /**
     * 普通日志
     */
    @JvmStatic
    fun infoWithTagAndMessage(tag: String, e: Throwable?, message: String?) {
        logger.log(Log.INFO, TAG + tag, message, e)
    }

    /**
     * 普通日志
     */
    @JvmStatic
    fun infoWithThrowable(tag: String, e: Throwable?) {
        logger.log(Log.INFO, TAG + tag, "", e)
    }

    @JvmStatic
    fun debugWithThrowableAndMessage(tag: String, e: Throwable?, message: String?) {
        logger.log(Log.DEBUG, TAG + tag, message, e)
    }

    @JvmStatic
    fun debugWithThrowable(tag: String, e: Throwable?) {
        // Same as debugWithThrowableAndMessage, with a null message.
        debugWithThrowableAndMessage(tag, e, null)
    }


    @JvmStatic
    fun debugWithTag(tag: String, message: String?) {
        logger.log(Log.DEBUG, TAG + tag, message)
    }

    @JvmStatic
    fun debug(message: String) {
        logger.log(Log.DEBUG, TAG, message)
    }
}
