/*
 * Routes all SDK logging through one replaceable channel, giving every message the tag "TekiAPM"
 * and the text "secTag - msg". The Format variants build that text with String.format before
 * passing it on, so format specifiers in secTag or msg are interpreted as well.
 */
package com.zentezo.component.tekiapm.logger

import android.util.Log

object ApmLogger {
  /**
   * Each method reads this field at call time, so assigning a new channel redirects all later log
   * output.
   */
  var channel: LogChannel = DefaultLogChannel()

  @JvmStatic
  fun debug(secTag: String, msg: String) {
    channel.log(Log.DEBUG, "TekiAPM", "$secTag - $msg")
  }

  @JvmStatic
  fun debugFormat(secTag: String, msg: String, vararg args: Any) {
    var msg = msg
    // Both secTag and msg become part of the format string, so a literal % in either must be
    // written as %% or String.format may throw.
    msg = String.format("$secTag - $msg", *args)
    channel.log(Log.DEBUG, "TekiAPM", msg)
  }

  @JvmStatic
  fun error(secTag: String, msg: String) {
    channel.log(Log.ERROR, "TekiAPM", "$secTag - $msg")
  }

  @JvmStatic
  fun errorWithThrowable(secTag: String, msg: String? = null, error: Throwable) {
    // A null msg is written as the text "null", e.g. "Net - null".
    channel.log(Log.ERROR, "TekiAPM", "$secTag - $msg", error)
  }

  @JvmStatic
  fun errorFormat(secTag: String, msg: String, vararg args: Any) {
    var msg = msg
    msg = String.format("$secTag - $msg", *args)
    channel.log(Log.ERROR, "TekiAPM", msg)
  }

  @JvmStatic
  fun info(secTag: String, msg: String) {
    channel.log(Log.INFO, "TekiAPM", "$secTag - $msg")
  }

  @JvmStatic
  fun infoFormat(secTag: String, msg: String, vararg args: Any) {
    var msg = msg
    msg = String.format("$secTag - $msg", *args)
    channel.log(Log.INFO, "TekiAPM", msg)
  }

  @JvmStatic
  fun warn(secTag: String, msg: String) {
    channel.log(Log.WARN, "TekiAPM", "$secTag - $msg")
  }

  @JvmStatic
  fun warnFormat(secTag: String, msg: String, vararg args: Any) {
    var msg = msg
    msg = String.format("$secTag - $msg", *args)
    channel.log(Log.WARN, "TekiAPM", msg)
  }
}
