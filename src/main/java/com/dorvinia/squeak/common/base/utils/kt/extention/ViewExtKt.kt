/*
 * Adds view helpers: one clips a view to a rounded rectangle through its outline, the other builds
 * a width-expanding animator.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

import android.animation.ValueAnimator
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.Px

fun View.setRoundedCorners(@Px radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        // The rectangle is rebuilt from the view's current size each time the outline is
        // requested, so the rounding follows resizes.
        override fun getOutline(view: View, outline: Outline) {
            val rect = Rect(0, 0, view.width, view.height)
            outline.setRoundRect(rect, radius)
        }
    }
    clipToOutline = true
}

/**
 * 属性动画，控制宽度变换实现展开
 * 参数为开始值，结束值
 */
fun View.widthAnimator(startValue: Int, endValue: Int): ValueAnimator {
    // The same params object is edited on every frame and reassigned, which requests a new layout.
    // The animator is returned unstarted and runs for 500 ms.
    val params = layoutParams
    val animator = ValueAnimator.ofInt(startValue, endValue);
    animator.duration = 500
    animator.addUpdateListener {
        val value = it.animatedValue as Int
        params.width = value
        layoutParams = params
    }
    return animator
}
