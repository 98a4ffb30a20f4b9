package com.dorvinia.squeak.common.base.view.shelfloading

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The loading cover of a page that is entering a chat or forum: a spinner while loading, a
 * "load failed, tap to retry" message when loading failed (the tap runs the retry action), and
 * gone once the page is ready. isLoading() tells whether the cover is still up (loading or failed).
 */
class ZYShelfLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val errorView = TextView(context)
    private var retryAction: (() -> Unit)? = null
    private var loading = true

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        errorView.text = "加载失败，点击重试"
        errorView.setTextColor(Color.WHITE)
        errorView.gravity = Gravity.CENTER
        errorView.visibility = View.GONE
        errorView.setOnClickListener { retryAction?.invoke() }
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    fun isLoading(): Boolean = loading

    /** Shows the cover with the spinner running. */
    fun startLoading() {
        loading = true
        visibility = View.VISIBLE
        errorView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun showLoading() = startLoading()

    /** The enter flow (re)started: the cover shows loading. */
    fun updateUIByState() = startLoading()

    /** Stops the spinner; the cover itself stays until hidden. */
    fun stopLoading() {
        progressBar.visibility = View.GONE
    }

    /** The page is ready: the cover goes away. */
    fun hideLoading() {
        loading = false
        stopLoading()
        errorView.visibility = View.GONE
        visibility = View.GONE
    }

    fun finishLoading() = hideLoading()

    fun hide() = hideLoading()

    fun stopAnimation() = stopLoading()

    fun dismissLoading() = hideLoading()

    fun hideLoadingView() = hideLoading()

    fun onEnterComplete() = hideLoading()

    /** The user may not enter: the cover goes away and the page shows its own notice. */
    fun onPermissionDenied() = hideLoading()

    /** Loading failed: the spinner stops and the retry message shows. */
    fun showLoadFailed() {
        loading = true
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    fun hideError() {
        errorView.visibility = View.GONE
    }
}
