/*
 * Sends push-module logs to Logz at debug, error, info and warn levels, always under tags
 * beginning with "LzPush:". Each level has the same forms: a plain object, a tagged object, a
 * tagged format string with varargs, and a tagged Throwable with or without a message. The error
 * and warn levels also take an untagged Throwable. Tagged forms join the prefix and the caller's
 * tag with no separator, so tag "Init" logs under "LzPush:Init".
 */
package com.zentezo.component.push.lzpushbase.util

import com.dorvinia.lizhifm.lzlogan.Logz

internal object LzPushLog {

    /**
     * Shared prefix; the untagged methods use it alone as the whole tag.
     */
    private const val TAG = "LzPush:"
// region debug
    /** 打印分级为DEBUG的日志  */
    @JvmStatic
    fun debug(o: Any?) = Logz.tag(TAG).d(o)

    @JvmStatic
    fun debugTagged(tag: String, o: Any?) = Logz.tag("$TAG$tag").d(o)

    @JvmStatic
    fun debugFormatted(tag: String, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").d(message, *args)

    /** 直接打印Throwable内容  */
    fun debugThrowable(tag: String, e: Throwable?) = Logz.tag("$TAG$tag").d(e)

    fun debugThrowableFormatted(tag: String, e: Throwable?, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").d(e, message, *args)

// endregion

// region error
    /** 以错误的方式打印日志  */
    @JvmStatic
    fun error(message: String?) = Logz.tag(TAG).e(message, *emptyArray<Any>())

    @JvmStatic
    fun errorTagged(tag: String, o: Any?) = Logz.tag("$TAG$tag").e(o)

    @JvmStatic
    fun errorFormatted(tag: String, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").e(message, *args)

    /** 直接打印Throwable内容  */
    @JvmStatic
    fun errorThrowableTagged(tag: String, e: Throwable?) = Logz.tag("$TAG$tag").e(e)

    @JvmStatic
    fun errorThrowableFormatted(tag: String, e: Throwable?, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").e(e, message, *args)

    /**
     * Logs under the bare prefix; AssetConfigReader and ReflectUtils use it when an IO or
     * reflection call fails.
     */
    @JvmStatic
    fun errorThrowable(e: Throwable?) = Logz.tag(TAG).e(e)
// endregion

// region info
    /** 打印分级为INFO的日志  */
    @JvmStatic
    fun info(o: Any?) = Logz.tag(TAG).i(o)

    @JvmStatic
    fun infoTagged(tag: String, o: Any?) = Logz.tag("$TAG$tag").i(o)

    @JvmStatic
    fun infoFormatted(tag: String, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").i(message, *args)

    /** 直接打印Throwable内容  */
    fun infoThrowableTagged(tag: String, e: Throwable?) = Logz.tag("$TAG$tag").i(e)

    fun infoThrowableFormatted(tag: String, e: Throwable?, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").i(e, message, *args)

// endregion

// region warn
    /** 打印分级为WARN的日志  */
    @JvmStatic
    fun warn(o: Any?) = Logz.tag(TAG).w(o)

    @JvmStatic
    fun warnTagged(tag: String, o: Any?) = Logz.tag("$TAG$tag").w(o)

    @JvmStatic
    fun warnFormatted(tag: String, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").w(message, *args)

    /** 直接打印Throwable内容  */
    @JvmStatic
    fun warnThrowableTagged(tag: String, e: Throwable?) = Logz.tag("$TAG$tag").w(e)

    @JvmStatic
    fun warnThrowableFormatted(tag: String, e: Throwable?, message: String?, vararg args: Any?) =
        Logz.tag("$TAG$tag").w(e, message, *args)

    /**
     * Untagged warning counterpart of errorThrowable, logged under the bare prefix.
     */
    @JvmStatic
    fun warnThrowable(e: Throwable?) = Logz.tag(TAG).w(e)
// endregion
}
