package ui.density

import android.content.res.Resources

/**
 * Uses the system display density, not the current Activity's; toInt truncates, so 3px at density
 * 2.0 gives 1dp.
 */
fun Int.pxToDp(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

fun Float.dpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

fun Int.dpIntToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
