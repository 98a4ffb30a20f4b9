package com.dorvinia.squeak.common.base.view.zyloading

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat

/**
 * ZYLoadingLayout's default loading indicator: an indeterminate spinner, visible only while
 * loading.
 */
class ZYProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr), ILoading {

    init {
        isIndeterminate = true
    }

    override fun startLoading() {
        visibility = View.VISIBLE
    }

    override fun finishLoading() {
        visibility = View.GONE
    }

    override fun updateLoadingColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }
}
