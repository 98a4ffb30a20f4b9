/*
 * Provides View helpers that copy a view's drawing cache into a standalone Bitmap, dim a view
 * while it is pressed and restore it on release with short alpha animations, and shake a view
 * sideways. The helpers share no state, and the touch helpers replace any touch listener already
 * set on the view.
 */
package com.dorvinia.squeak.common.base.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx

/**
 * 获取view的cacheBitmap
 */
fun View.getCacheBitmap(): Bitmap? {
    this.isDrawingCacheEnabled = true
    this.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
    val cacheBitmap = this.drawingCache
    // The cache is copied because destroyDrawingCache below releases it; null is returned when no
    // cache could be built or it was already recycled.
    val bitmap = if (cacheBitmap != null && !cacheBitmap.isRecycled) {
        Bitmap.createBitmap(cacheBitmap)
    } else null
    this.destroyDrawingCache()
    this.isDrawingCacheEnabled = false
    return bitmap
}

/**
 * 给View加触摸按下反馈回弹的效果
 * 动效 回弹
 * @param alphaTo 动画结束透明度
 * @param duration 动画持续时间
 */
fun View.setTouchFeedback( alphaTo:Float=0.5f,duration:Long=20) {
    this.setOnTouchListener { v, event ->
        if (v != null) {
            // 点击事件处理
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    val animatorSet= ObjectAnimator.ofFloat(v, "alpha", 1.0f,alphaTo)
                    animatorSet.setDuration(duration)
                    animatorSet.start()
                }
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    // Starting from the current alpha rather than alphaTo gives a smooth restore
                    // even if the press animation has not finished; a move also restores it, so
                    // dragging a finger brings back full opacity.
                    val animatorSet=ObjectAnimator.ofFloat(v, "alpha",  v.alpha, 1.0f)
                    animatorSet.setDuration(duration)
                    animatorSet.start()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return@setOnTouchListener false
    }
}

/**
 * 给ViewGroup加触摸按下反馈回弹的效果
 * 动效 回弹
 * @param alphaTo 动画结束透明度
 * @param duration 动画持续时间
 */
fun ViewGroup.setTouchFeedback( alphaTo:Float=0.5f,duration:Long=20) {
    this.setOnTouchListener { v, event ->
        if (v != null) {
            // 点击事件处理
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    val animatorSet= ObjectAnimator.ofFloat(v, "alpha", 1.0f,alphaTo)
                    animatorSet.setDuration(duration)
                    animatorSet.start()
                }
                // Unlike the View version, a move does not restore alpha here, so the group stays
                // dimmed until release or cancel.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    val animatorSet=ObjectAnimator.ofFloat(v, "alpha",  v.alpha, 1.0f)
                    animatorSet.setDuration(duration)
                    animatorSet.start()
                }
            }
        }
        return@setOnTouchListener false
    }
}

/**
 * 给View加抖动的效果
 */
fun View.shakeSelf() {
    val delta = 15f.dpToPx() // 幅度
    // Keyframes at fractions 0.2 to 0.8 alternate between -delta and +delta; with 750 ms, each of
    // the five segments lasts 150 ms and the view ends at translation zero.
    val anim = ObjectAnimator.ofPropertyValuesHolder(
            this,PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(.2f, -delta),
            Keyframe.ofFloat(.4f, delta),
            Keyframe.ofFloat(.6f, -delta),
            Keyframe.ofFloat(.8f, delta),
            Keyframe.ofFloat(1f, 0f))
    )
    anim.duration = 750
    anim.repeatCount = 0
    anim.interpolator = AccelerateDecelerateInterpolator()
    anim.start()
}
