package com.dorvinia.squeak.base.base.utils

import android.content.res.Resources

/**
 * dp to px with the screen density: dpToPx keeps the fraction, dpToPxInt and dp2px round to whole
 * pixels (for margins and sizes).
 */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPxInt(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPxInt(dp)
}
