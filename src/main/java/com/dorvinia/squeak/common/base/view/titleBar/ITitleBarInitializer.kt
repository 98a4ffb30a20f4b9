package com.dorvinia.squeak.common.base.view.titleBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView

/**
 * Makes the parts of a title bar (DefaultTitleBarInitializer): its background, paddings, the left
 * and right icons, the title and left texts and the bottom line; null leaves a part out.
 */
interface ITitleBarInitializer {
    fun getBackgroundDrawable(context: Context): Drawable?
    fun getHorizontalPadding(context: Context?): Int
    fun getVerticalPadding(context: Context?): Int
    fun getLeftIcon(context: Context?): IconFontTextView?
    fun getTitleView(context: Context?): TextView?
    fun getLeftTextView(context: Context?): TextView?
    fun getRightIcon(context: Context?): IconFontTextView?
    fun getSecRightIcon(context: Context?): IconFontTextView?
    fun getLineView(context: Context?): View?
}
