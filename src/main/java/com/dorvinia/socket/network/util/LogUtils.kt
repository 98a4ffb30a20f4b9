/*
 * Static logging entry points, callable from Java, that pass each call with its android.util.Log
 * priority and tag to one shared Logger.
 */
package com.dorvinia.socket.network.util

import android.util.Log
import com.zentezo.component.basetool.common.Logger

class LogUtils {
  companion object {

    private val log = Logger.getLogger()

    @JvmStatic
    fun verbose(tag: String, message: String?) {
      log.log(Log.VERBOSE, tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String?) {
      log.log(Log.DEBUG, tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
      log.log(Log.INFO, tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
      log.log(Log.WARN, tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String?) {
      log.log(Log.ERROR, tag, message)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable?) {
      // Logs an empty message, so the text comes only from the throwable.
      log.log(Log.ERROR, tag, "", throwable)
    }
  }
}
