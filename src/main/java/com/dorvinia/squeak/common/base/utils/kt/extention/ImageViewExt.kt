package com.dorvinia.squeak.common.base.utils.kt.extention

import android.widget.ImageView
import androidx.annotation.ColorInt
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.glide.ZhiyaCircleAvatarTransform

/**
 * Loads an avatar (url or local path) into the view, cropped to a circle with an optional ring of
 * borderColor, borderWidth px wide.
 */
fun ImageView.loadImage(url: String?, @ColorInt borderColor: Int = 0, borderWidth: Float = 0f) {
    val options = ImageLoaderOptions.Builder()
        .asBitmap()
        .transform(ZhiyaCircleAvatarTransform(borderColor, borderWidth))
        .build()
    LZImageLoader.getInstance().displayImage(url, this, options)
}
