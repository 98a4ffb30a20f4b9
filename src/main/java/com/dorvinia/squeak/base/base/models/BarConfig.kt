package com.dorvinia.squeak.base.base.models

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View

/**
 * A bar at the top of a page that slides in and out (the mini room bar, the top tips bar).
 * showAnimator / hideAnimator slide it by its height and report each step to onBarChanged as
 * (isShow, finished, height now shown), so the page can move its content along.
 */
abstract class BarConfig(
    val activity: Activity,
    private val bar: View,
    private val onBarChanged: (isShow: Boolean, finish: Boolean, barHeight: Int) -> Unit
) {
    var isBarShowing: Boolean = false

    private var animator: ValueAnimator? = null

    fun showAnimator(height: Int) {
        bar.visibility = View.VISIBLE
        animate(true, height)
    }

    fun hideAnimator(height: Int) {
        animate(false, height)
    }

    private fun animate(isShow: Boolean, height: Int) {
        // The old run's end listener goes first, as cancel() would fire it and report a run that
        // did not finish (and set GONE a bar that is being shown again).
        animator?.removeAllListeners()
        animator?.cancel()
        val from = if (isShow) 0 else height
        val to = if (isShow) height else 0
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = 250L
            addUpdateListener {
                val shown = it.animatedValue as Int
                bar.translationY = (shown - height).toFloat()
                onBarChanged(isShow, false, shown)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isShow) {
                        bar.visibility = View.GONE
                    }
                    onBarChanged(isShow, true, to)
                }
            })
            start()
        }
    }
}
