package com.dorvinia.squeak.common.base.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

/**
 * Input helpers for text boxes inside scrolling pages.
 */
object EditTextUtils {

    /**
     * Lets a multi-line box scroll its own text: while a finger is on a box whose text can scroll,
     * the scrolling page around it doesn't take the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setupInput(editText: EditText?) {
        editText ?: return
        editText.setOnTouchListener { view, event ->
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                view.parent?.requestDisallowInterceptTouchEvent(true)
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }
}
