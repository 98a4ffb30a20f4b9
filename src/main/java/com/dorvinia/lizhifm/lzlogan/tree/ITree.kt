package com.dorvinia.lizhifm.lzlogan.tree

import android.util.Log

/**
 * A log sink with the v/d/i/w/e call forms (object, message, message with format args,
 * throwable, throwable with message and args). Implementations give the three log forms and may
 * give a tag; every level call comes down to one of them with the android.util.Log priority.
 */
interface ITree {

    fun getTag(): String = "noTag"

    fun log(level: Int, any: Any?)

    fun log(level: Int, message: String?, args: Array<out Any?>)

    fun log(level: Int, throwable: Throwable?, message: String?, args: Array<out Any?>)

    fun v(o: Any?) = log(Log.VERBOSE, o)

    fun v(message: String?) = log(Log.VERBOSE, message, emptyArray<Any?>())

    fun v(message: String?, vararg args: Any?) = log(Log.VERBOSE, message, args)

    fun v(t: Throwable?) = log(Log.VERBOSE, t, null, emptyArray<Any?>())

    fun v(t: Throwable?, message: String?, vararg args: Any?) = log(Log.VERBOSE, t, message, args)

    fun d(o: Any?) = log(Log.DEBUG, o)

    fun d(message: String?) = log(Log.DEBUG, message, emptyArray<Any?>())

    fun d(message: String?, vararg args: Any?) = log(Log.DEBUG, message, args)

    fun d(t: Throwable?) = log(Log.DEBUG, t, null, emptyArray<Any?>())

    fun d(t: Throwable?, message: String?, vararg args: Any?) = log(Log.DEBUG, t, message, args)

    fun i(o: Any?) = log(Log.INFO, o)

    fun i(message: String?) = log(Log.INFO, message, emptyArray<Any?>())

    fun i(message: String?, vararg args: Any?) = log(Log.INFO, message, args)

    fun i(t: Throwable?) = log(Log.INFO, t, null, emptyArray<Any?>())

    fun i(t: Throwable?, message: String?, vararg args: Any?) = log(Log.INFO, t, message, args)

    fun w(o: Any?) = log(Log.WARN, o)

    fun w(message: String?) = log(Log.WARN, message, emptyArray<Any?>())

    fun w(message: String?, vararg args: Any?) = log(Log.WARN, message, args)

    fun w(t: Throwable?) = log(Log.WARN, t, null, emptyArray<Any?>())

    fun w(t: Throwable?, message: String?, vararg args: Any?) = log(Log.WARN, t, message, args)

    fun e(o: Any?) = log(Log.ERROR, o)

    fun e(message: String?) = log(Log.ERROR, message, emptyArray<Any?>())

    fun e(message: String?, vararg args: Any?) = log(Log.ERROR, message, args)

    fun e(t: Throwable?) = log(Log.ERROR, t, null, emptyArray<Any?>())

    fun e(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ERROR, t, message, args)
}
