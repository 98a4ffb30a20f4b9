package com.dorvinia.squeak.common.base.utils.kt.extention

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.ZYGuildImageBuilder

/**
 * The icon helpers of the chat's link cards: imageView.loadIcon(url, text, ...) shows the picture at url, or
 * without one a square drawn with the first character of text (a guild's name, or an icon-font glyph);
 * imageView.setColorFilterRes(colorRes), view.setVisible(flag), view.setClickSafe { } (a second click within
 * half a second is dropped).
 */

private const val DEFAULT_ICON_SIZE_DP = 48f

fun ImageView.loadIcon(
    url: String? = null,
    text: String = "",
    @ColorInt backgroundColor: Int = 0x1AFFFFFF,
    @ColorInt iconTextColor: Int = Color.WHITE,
    @ColorInt borderColor: Int = Color.TRANSPARENT,
    iconTextSize: Float = 16f
) {
    background = if (borderColor != Color.TRANSPARENT) {
        GradientDrawable().apply { setStroke(1f.dpToPx().toInt(), borderColor) }
    } else {
        null
    }
    if (!url.isNullOrEmpty()) {
        LZImageLoader.getInstance().displayImage(url, this)
        return
    }
    val size = if (width > 0) width.toFloat() else DEFAULT_ICON_SIZE_DP.dpToPx()
    setImageBitmap(
        ZYGuildImageBuilder.create(context)
            .setWidthPx(size)
            .setHeightPx(size)
            .setBackgroundColor(backgroundColor)
            .setText(text.take(1))
            .setTextColor(iconTextColor)
            .setTextSize(iconTextSize)
            .createBitmap()
    )
}

fun ImageView.setColorFilterRes(@ColorRes colorRes: Int) {
    setColorFilter(getResColor(colorRes), PorterDuff.Mode.SRC_IN)
}

fun View.setVisible(visible: Boolean) {
    visibility = visible.toVisibility()
}

fun View.setClickSafe(block: (View) -> Unit) {
    setSafeClickListener(block)
}
