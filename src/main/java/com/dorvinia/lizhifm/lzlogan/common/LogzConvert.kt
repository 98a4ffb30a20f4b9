package com.dorvinia.lizhifm.lzlogan.common

import com.dorvinia.lizhifm.lzlogan.parser.DefaultParserMap
import com.dorvinia.lizhifm.lzlogan.parser.IParser
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Turns log arguments into text: a message with its format args, a throwable's stack trace,
 * and any object (Bundle and Map through their parsers, arrays element by element).
 */
object LogzConvert {

    /**
     * The formatted message, then a new line and the throwable's stack trace. A format that does
     * not fit its args keeps the message and appends the args separated by spaces.
     */
    @JvmStatic
    fun getCombineLogMsg(throwable: Throwable?, message: String?, vararg args: Any?): String {
        var msg = message
        if (msg != null && args.isNotEmpty()) {
            msg = try {
                String.format(msg, *args)
            } catch (e: Exception) {
                args.fold(msg) { acc, arg -> "$acc $arg" }
            }
        }
        val trace = throwable?.let { getStackTraceString(it) }
        return when {
            msg.isNullOrEmpty() -> trace ?: ""
            trace == null -> msg
            else -> msg + "\n" + trace
        }
    }

    /**
     * parserLevel limits how deep nested maps, bundles and arrays are opened: deeper values are
     * printed with toString.
     */
    @JvmStatic
    fun objectToString(any: Any?, parserLevel: Int): String {
        return convert(any, if (parserLevel <= 0) 1 else parserLevel)
    }

    private fun convert(any: Any?, level: Int): String {
        if (any == null) return "null"
        if (any is Throwable) return getStackTraceString(any)
        if (any is String) return any
        if (level <= 0) return any.toString()
        for ((clazz, parser) in DefaultParserMap.parserMap) {
            if (clazz.isInstance(any)) {
                @Suppress("UNCHECKED_CAST")
                return (parser as IParser<Any>).parseString(any)
            }
        }
        return when (any) {
            is Array<*> -> any.joinToString(", ", "[", "]") { convert(it, level - 1) }
            is IntArray -> any.contentToString()
            is LongArray -> any.contentToString()
            is ByteArray -> any.contentToString()
            is ShortArray -> any.contentToString()
            is CharArray -> any.contentToString()
            is FloatArray -> any.contentToString()
            is DoubleArray -> any.contentToString()
            is BooleanArray -> any.contentToString()
            is Collection<*> -> any.joinToString(", ", "[", "]") { convert(it, level - 1) }
            else -> any.toString()
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter()
        PrintWriter(sw).use { t.printStackTrace(it) }
        return sw.toString().trimEnd()
    }
}
