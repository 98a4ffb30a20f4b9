package com.dorvinia.squeak.common.base.utils

import com.dorvinia.squeak.common.base.utils.kt.extention.isEmojiChar
import com.dorvinia.squeak.common.base.utils.kt.extention.toGBKArray

/**
 * 限制输入规则
 */
object TextLimiter {

    /**
     * 检查是否包含emoji
     */
    fun containsEmoji(s: String): Boolean {
        // Either of these high surrogates alone is enough to count as emoji.
        if (s.contains("\uD83C") || s.contains("\uD83D")) {
            return true
        }
        val length = s.length
        var count = 0
        for (i in 0 until length) {
            val codePoint: Char = s.get(i)
            if (isEmojiChar(codePoint)) {
                count++
            }
        }
        // An odd count of isEmojiChar characters counts as containing emoji.
        return if (count % 2 != 0) true else false
    }

    /**
     * codePoint 不在常规字符范围内时返回 true
     */
    fun isValidChar(codePoint: Int): Boolean {
        return (codePoint != 0x0
                && codePoint != 0x9
                && codePoint != 0xA
                && codePoint != 0xD
                && codePoint !in 0x20..0xD7FF && codePoint !in 0xE000..0xFFFD
                && codePoint !in 0x10000..0x10FFFF)
    }

    /**
     * 依据最大长度，截取最大的字符串
     * @param source 原始字符串
     * @param maxLength 截取最大长度
     */
    fun truncateByWidth(source: String, maxLength: Int): String {
        val result = StringBuffer()
        val temp = source.toCharArray()
        var index = 0;
        // Width is the GBK byte length. Before each append, the next character is checked against
        // the remaining width. E.g. maxLength 3, "a中b": a takes 1, 中 takes 2 (total 3), b needs 1
        // > 0, so "a中" is kept.
        while (index < temp.size && maxLength - result.toString().toGBKArray().size >= 0) {
            result.append(source[index++])
            if (index >= temp.size) continue
            val tmpStr = StringBuffer().append(result).append(source[index])
            val depth = result.toString().toGBKArray().size != tmpStr.toString().toGBKArray().size
            if (depth && (temp[index].toString().toGBKArray().size
                            > maxLength - result.toString().toGBKArray().size)
            ) {
                break
            }
        }
        return result.toString()
    }

    /** The name LimitTextWatcher uses for truncateByWidth. */
    fun truncate(source: String, maxLength: Int): String = truncateByWidth(source, maxLength)

    /** True when the text ends on the first half of a surrogate pair, so a cut there would split an emoji. */
    fun shouldTrimLastChar(text: String): Boolean = text.isNotEmpty() && Character.isHighSurrogate(text.last())
}
