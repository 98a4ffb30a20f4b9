package com.dorvinia.squeak.common.base.utils.kt.extention

import android.content.res.Resources

/**
 * dp to px as a Float, with the system display density: 8f.dp or dp(8f).
 */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun dp(value: Float): Float = value.dp

/** sp to px, rounded, with the system display's font scale. */
fun sp2px(spValue: Float): Int = (spValue * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
