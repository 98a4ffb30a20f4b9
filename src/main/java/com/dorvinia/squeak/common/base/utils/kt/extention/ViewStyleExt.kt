package com.dorvinia.squeak.common.base.utils.kt.extention

import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvinia.squeak.common.R

/**
 * The style of a destructive text action at the bottom of a settings page (delete channel):
 * centred, in the warning red.
 */
fun TextView.applyViewStyle() {
    gravity = Gravity.CENTER
    setTextColor(ContextCompat.getColor(context, R.color.color_fe5353))
}
