package com.dorvinia.squeak.common.base.utils.kt.extention

import android.text.Spannable
import android.text.Spanned

/**
 * Puts both spans (a colour and a click span, as the forum's send-error tip does) over the
 * characters start until end.
 */
fun Spannable.setSpans(first: Any, second: Any, start: Int, end: Int) {
    setSpan(first, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(second, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
