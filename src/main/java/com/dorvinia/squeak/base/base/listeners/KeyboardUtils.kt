package com.dorvinia.squeak.base.base.listeners

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * The soft keyboard: show or hide it for a view, and report its height changes for a window (read
 * from the window's visible frame, as KeyboardChangeListener does).
 */
object KeyboardUtils {

    interface OnSoftInputChangedListener {
        fun onSoftInputChanged(height: Int)
    }

    private val layoutListeners = HashMap<Window, ViewTreeObserver.OnGlobalLayoutListener>()

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The listener hears the keyboard height (0 when hidden) each time it changes. */
    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: OnSoftInputChangedListener) {
        val window = activity.window
        unregisterSoftInputChangedListener(window)
        val decorView = window.decorView
        var lastHeight = softInputHeight(decorView)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val height = softInputHeight(decorView)
            if (height != lastHeight) {
                lastHeight = height
                listener.onSoftInputChanged(height)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        layoutListeners[window] = layoutListener
    }

    @JvmStatic
    fun unregisterSoftInputChangedListener(window: Window) {
        layoutListeners.remove(window)?.let {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    private fun softInputHeight(decorView: View): Int {
        val frame = Rect()
        decorView.getWindowVisibleDisplayFrame(frame)
        val height = decorView.rootView.height - frame.bottom
        return if (height > 0) height else 0
    }
}
