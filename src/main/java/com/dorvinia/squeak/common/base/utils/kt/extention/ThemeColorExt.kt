package com.dorvinia.squeak.common.base.utils.kt.extention

import androidx.annotation.ColorRes

/**
 * The colour this colour resource has in the app's current theme (the resources' colour for it).
 */
fun @receiver:ColorRes Int.fetchThemeColor(): Int = getResColor(this)
