package com.dorvinia.squeak.common.base.utils.kt.extention

import java.nio.charset.Charset

/**
 * 过滤多个连续的空格；
 * 如果字符串中，连续的空格数在 2 个及以上，则过滤成一个空格；
 */
fun String.filterExtraSpace(): String = this.replace(""" {2,}""".toRegex(), " ")

/**
 * 过滤多个连续的换行符；
 * 如果字符串中，连续的换行符或回车符，则过滤成一个换行符；
 */
fun String.filterExtraNewLine(): String = this.replace("""(\r|\n)+""".toRegex(), "\n")

fun String.endWithSpace(): Boolean {
    return this.endsWith(" ")
}

/**
 * 转换成 GBK 编码的字节数据
 */
fun String.toGBKArray(): ByteArray {
    // GBK encodes common Chinese characters as two bytes and ASCII as one, so "a中" gives three
    // bytes.
    return this.toByteArray(Charset.forName("GBK"))
}

/**
 * 获取 GBK 编码的字节流长度
 */
fun String.toGBKArraySize() = this.toGBKArray().size

/** Whether the string ends with a space character. */
fun String.endsWithSpace(): Boolean = this.endsWith(" ")

/**
 * True when the text holds a character that a web link can't carry as typed: white space, a
 * control character or one of < > " { } | \ ^ `.
 */
fun String.containsInvalidChars(): Boolean = any { it.isWhitespace() || it.isISOControl() || it in "<>\"{}|\\^`" }
