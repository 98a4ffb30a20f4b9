/*
 * Limits typed text by a weighted length where each character with code below 128 counts one unit
 * and any other character counts two. It first totals the existing text outside the replaced
 * range, then admits source characters until the budget would be passed, showing the optional
 * toast when input is cut.
 */
package com.dorvinia.squeak.common.base.view.input

import android.text.InputFilter
import android.text.Spanned
import com.dorvinia.squeak.common.base.utils.TextLimiter
import com.dorvinia.squeak.common.base.utils.kt.extention.toast

/**
 * 汉字算两个字符的过滤器，输入英文或者数字，算一个字符
 */
class ByteLengthInputFilter(maxLength: Int, private val toastMessage: String? = null) : InputFilter {

    /**
     * The budget is in units, so maxLength 5 gives 10 units: five wide characters or ten ASCII
     * ones.
     */
    private val maxBytes = maxLength * 2

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        var i = 0
        var count = 0
        while (count <= maxBytes && i < dest.length) {
            if (i in dstart until dend) {
                // Characters in the replaced range do not stay in the result.
            } else if (dest[i].toInt() < 128) {
                count++
            } else {
                count += 2
            }
            i++
        }

        if (count > maxBytes) {
            toastMessage?.toast()
            return dest.subSequence(0, i - 1)
        }

        i = 0
        // Example: budget 10, kept text 4 units, source "好好好好": count goes 6, 8, 10, 12 and stops
        // at i=4, so i-- keeps three characters.
        while (count <= maxBytes && i < source.length) {
            if (source[i].toInt() < 128) {
                count++
            } else {
                count += 2
            }
            i++
        }
        if (count > maxBytes) {
            toastMessage?.toast()
            i--
        }
        // When TextLimiter.shouldTrimLastChar accepts the admitted prefix, one more character is
        // dropped.
        return if (TextLimiter.shouldTrimLastChar(source.subSequence(0, i).toString())) {
            source.subSequence(0, i - 1)
        } else {
            source.subSequence(0, i)
        }
    }
}
