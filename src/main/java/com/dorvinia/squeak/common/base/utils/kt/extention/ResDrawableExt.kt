package com.dorvinia.squeak.common.base.utils.kt.extention

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

fun getResDrawable(@DrawableRes id: Int): Drawable? = getDrawable(id)
