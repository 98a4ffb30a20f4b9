package com.dorvinia.squeak.base.base.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * @desc 像素转换扩展文件
 */
fun Float.dpToPx(): Float {
    // Uses the system display metrics, not an activity's, so the result ignores per-context
    // density overrides.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

/**
 * Converts dp to whole pixels, dropping the fractional part.
 */
fun Float.dpToPxInt(): Int {
    // Truncates toward zero, e.g. 1.5 dp at density 2.625 gives 3.9375 px, returned as 3.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()
}
