package com.dorvinia.squeak.common.base.utils.kt.extention

import android.content.res.Resources

/**
 * dp to px as a Float, with the system display density: 8f.dp or dp(8f).
 */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun dp(value: Float): Float = value.dp
