/*
 * Converts between dp and pixels using the density from Resources.getSystem(). The Int results are
 * truncated toward zero.
 */
package ui.density

import android.content.res.Resources

fun Int.pxToDp(): Int {
    val density = Resources.getSystem().displayMetrics.density
    // The division truncates: with density 2.75, 10 px gives 3.63 and returns 3.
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

val Int.dp: Int
    get() = dpIntToPx()

/**
 * Object-style access (DensityUtils.dpIntToPx(8), dp2px(16), dipToPx(w)) to the same system-density
 * conversions.
 */
object DensityUtils {
    fun dpIntToPx(dp: Int): Int = dp.dpIntToPx()

    fun dp2px(dp: Int): Int = dp.dpIntToPx()

    // Unlike the others, it returns an untruncated Float.
    fun dipToPx(dip: Number): Float = dip.toFloat() * Resources.getSystem().displayMetrics.density
}
