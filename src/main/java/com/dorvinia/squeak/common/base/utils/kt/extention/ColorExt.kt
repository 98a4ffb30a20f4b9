package com.dorvinia.squeak.common.base.utils.kt.extention

import androidx.annotation.ColorRes

/** A color resource id as its color int (R.color.x.asColor). */
val @receiver:ColorRes Int.asColor: Int
    get() = getColor(this)
