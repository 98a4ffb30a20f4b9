package com.dorvinia.squeak.common.base.view.shelfloading

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The placeholder a chat or forum page shows over its content while it enters the room: a spinner while
 * loading, a failure line that retries when tapped, nothing once the page is in (or may not enter).
 * isLoading() is true from startLoading until the loading ends (finished, stopped, failed or hidden).
 */
class ZYShelfLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val errorView = TextView(context)
    private var loading = false
    private var retryAction: (() -> Unit)? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        errorView.text = "\u21bb"
        errorView.gravity = Gravity.CENTER
        errorView.visibility = View.GONE
        errorView.setOnClickListener { retryAction?.invoke() }
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun isLoading(): Boolean = loading

    /** Called when the failure line is tapped. */
    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    /** Shows the placeholder with its spinner: the page is entering. */
    fun startLoading() {
        loading = true
        visibility = View.VISIBLE
        errorView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /** The enter state changed to entering: the spinner is shown. */
    fun updateUIByState() {
        startLoading()
    }

    /** Resets the placeholder to its spinner display (it stays shown or hidden as it is). */
    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    /** Stops the spinner; the placeholder stays as it is. */
    fun stopLoading() {
        loading = false
        progressBar.visibility = View.GONE
    }

    fun stopAnimation() {
        stopLoading()
    }

    /** The enter failed: the failure line is shown, and tapping it retries. */
    fun showLoadFailed() {
        loading = false
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    fun hideError() {
        errorView.visibility = View.GONE
    }

    /** The page is in: the placeholder goes away. */
    fun finishLoading() {
        loading = false
        visibility = View.GONE
    }

    fun hideLoading() {
        finishLoading()
    }

    fun dismissLoading() {
        finishLoading()
    }

    fun hideLoadingView() {
        finishLoading()
    }

    fun onEnterComplete() {
        finishLoading()
    }

    /** The user may not enter: the placeholder goes away (the page shows its denied view). */
    fun onPermissionDenied() {
        finishLoading()
    }

    fun updateLoadingColor(color: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }
}
