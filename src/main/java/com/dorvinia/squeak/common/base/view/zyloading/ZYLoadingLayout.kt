/*
 * Covers a page with one of four panels (hidden, loading, error or empty), inflated from
 * common_loading_container into this ConstraintLayout. Each show or hide method stores a state
 * constant and then calls updateUIByState, which sets every panel's visibility and starts or
 * finishes the loading indicator. The indicator starts as the pb_loading view and can be swapped
 * through addLoadingView. updateEmpty, updateError and setOnRetryClickListener only change panel
 * content, never the state, so they work before or after a show call.
 */
package com.dorvinia.squeak.common.base.view.zyloading

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.R

class ZYLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOperation {

    companion object {
        /**
         * These are the values stored in state. updateUIByState acts only on these four, so any
         * other number would leave the views as they are.
         */
        const val STATE_HIDDEN = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
        const val STATE_EMPTY = 3
    }

    private var loadingView: ILoading? = null
    /**
     * Starts at STATE_HIDDEN, but init never applies it. Until the first show or hide call, the
     * visible panels are whatever the inflated layout declares.
     */
    private var state: Int = 0
    val loadingState: Int get() = state

    init {
        // Inflates the container into this view itself, then takes the default indicator from it.
        // If pb_loading is missing, findViewById returns null, loadingView stays null and every
        // start or finish call does nothing.
        View.inflate(context, R.layout.common_loading_container, this)
        loadingView = findViewById<ZYProgressView>(R.id.pb_loading)
    }

    private fun updateUIByState() {
        // Every branch sets all three panels, so any switch leaves exactly one panel visible. In
        // the hidden state no panel is visible and this whole layout is GONE. Only STATE_LOADING
        // starts the indicator; the other three finish it. Views are looked up by id on each call
        // rather than kept in fields.
        when (state) {
            STATE_HIDDEN -> {
                visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
                loadingView?.finishLoading()
            }
            STATE_LOADING -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
                loadingView?.startLoading()
            }
            STATE_ERROR -> {
                visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
                loadingView?.finishLoading()
            }
            STATE_EMPTY -> {
                visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
                loadingView?.finishLoading()
            }
        }
    }

    /**
     * 自定义添加loadingView，可以为任意View
     */
    fun addLoadingView(loadingView: ILoading) {
        // Clearing cl_loading first, including pb_loading, leaves only the new indicator in the
        // loading panel. An ILoading that is not a View is still stored and told to start and
        // finish, but nothing is added to the screen. The current state is not reapplied, so the
        // new indicator starts only on the next showLoading.
        findViewById<ConstraintLayout>(R.id.cl_loading).removeAllViews()
        this.loadingView = loadingView
        if(loadingView is View){
            findViewById<ConstraintLayout>(R.id.cl_loading).addView(loadingView)
        }else if( loadingView is ViewGroup){
            findViewById<ConstraintLayout>(R.id.cl_loading).addView(loadingView)
        }
    }

    fun updateEmpty(emptyUI: LoadingStates.EmptyStateConfig?) {
        // A null config leaves the empty panel unchanged. Text size is in dip units, so it ignores
        // the user's font scale, and a null icon keeps the previous image.
        if (emptyUI != null) {
            findViewById<TextView>(R.id.tv_empty_tips).text = emptyUI.text
            findViewById<TextView>(R.id.tv_empty_tips).setTextColor(emptyUI.textColor)
            findViewById<TextView>(R.id.tv_empty_tips).setTextSize(TypedValue.COMPLEX_UNIT_DIP, emptyUI.textSize)
            emptyUI.icon?.let {
                findViewById<LottieAnimationView>(R.id.lottieEmpty).setImageDrawable(
                    ResUtil.getDrawable(
                        it
                    )
                )
            }
        }
    }

    fun updateEmptyText(text: String) {
        findViewById<TextView>(R.id.tv_empty_tips).text = text
    }

    fun updateError(errorUI: LoadingStates.ErrorStateConfig?) {
        // Same null handling as updateEmpty. Here the retry button's background resource is also
        // set whenever a config is passed.
        if (errorUI != null) {
            errorUI.icon?.let {
                findViewById<LottieAnimationView>(R.id.lottieError).setImageDrawable(
                    ResUtil.getDrawable(
                        it
                    )
                )
            }
            findViewById<TextView>(R.id.tv_error_tips).text = errorUI.text
            findViewById<TextView>(R.id.tv_error_tips).setTextColor(errorUI.textColor)
            findViewById<TextView>(R.id.tv_error_tips).setTextSize(TypedValue.COMPLEX_UNIT_DIP, errorUI.textSize)
            findViewById<TextView>(R.id.tv_error_retry).text = errorUI.subText
            findViewById<TextView>(R.id.tv_error_retry).setTextColor(errorUI.subTextColor)
            findViewById<TextView>(R.id.tv_error_retry).setTextSize(TypedValue.COMPLEX_UNIT_DIP, errorUI.subTextSize)
            findViewById<TextView>(R.id.tv_error_retry).setBackgroundResource(errorUI.backgroundRes)
        }
    }

    /**
     * 转发设置自定义loadingview颜色
     */
    fun forwardLoadingColor(color: Int) {
        // Does nothing when loadingView is null.
        loadingView?.updateLoadingColor(color)
    }

    override fun hideLoading() {
        state = STATE_HIDDEN
        updateUIByState()
    }

    fun setLoadingColor(@ColorRes color: Int) {
        // Tints pb_loading only while it is still in the layout, so nothing happens after
        // addLoadingView has removed it; forwardLoadingColor reaches a custom view instead.
        findViewById<ZYProgressView>(R.id.pb_loading)
            ?.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    fun setOnRetryClickListener(onErrorClick: (() -> Unit)? = null) {
        // Each call replaces the retry button's previous listener. Passing null still installs a
        // listener, which then does nothing on click.
        findViewById<TextView>(R.id.tv_error_retry).setOnClickListener(RetryClickListener(onErrorClick))
    }

    override fun showEmpty() {
        state = STATE_EMPTY
        updateUIByState()
    }

    override fun showLoading() {
        state = STATE_LOADING
        updateUIByState()
    }

    override fun showNetError() {
        state = STATE_ERROR
        updateUIByState()
    }

    /**
     * Wraps the optional lambda so that a null callback turns a click into a no-op.
     */
    private class RetryClickListener(
        private val onErrorClick: (() -> Unit)? = null
    ) : OnClickListener {
        override fun onClick(v: View?) {
            onErrorClick?.invoke()
        }
    }
}
