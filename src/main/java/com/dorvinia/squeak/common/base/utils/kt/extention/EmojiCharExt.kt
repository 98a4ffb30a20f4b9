package com.dorvinia.squeak.common.base.utils.kt.extention

/**
 * True for a char outside the ranges of ordinary text (tab, line breaks, 0x20..0xD7FF, 0xE000..0xFFFD): the
 * surrogate halves that emoji are written with (TextLimiter.containsEmoji counts them).
 */
fun isEmojiChar(codePoint: Char): Boolean {
    val c = codePoint.code
    return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || c in 0x20..0xD7FF || c in 0xE000..0xFFFD)
}
